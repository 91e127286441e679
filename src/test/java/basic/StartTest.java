/*
 * Starts the game once and then checks the full-screen canvas size, the first screen and the pad
 * colours. It also checks how key presses and pad touches set bits in KeyState.state, and that a
 * record store written twice reads back its latest int.
 */
package basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.SplashScreen;
import unnamed.StageScreen;

public class StartTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Game.start();
	}
	
	@Test
	public void opensFullScreenWithSplashAndPadAndStageOne() throws Exception
	{
		assertEquals(360, Game.canvas.getWidth());
		assertEquals(640, Game.canvas.getHeight());
		assertTrue(Game.entries().lastElement() instanceof SplashScreen);
		assertEquals(1, StageScreen.savedStage);
		// One of these pixels is blue and the other grey in the pad area.
		assertEquals(0x0000FF, Game.pixel(5, 370));
		assertEquals(0xC0C0C0, Game.pixel(60, 390));
	}
	
	@Test
	public void keysAndTouchesSetTheirBits() throws Exception
	{
		Game.display().keyPressed(Game.UP);
		// With no key held the state is 1, and holding UP makes it 1 << 13.
		Game.waitForKeys(1 << 13);
		Game.display().keyReleased(Game.UP);
		Game.waitForKeys(1);
		Game.display().keyPressed('2');
		// The digit key '2' sets bit 3.
		Game.waitForKeys(1 << 3);
		Game.display().keyReleased('2');
		Game.waitForKeys(1);
		
		// The pad's down button, at 139,560, is drawn pressed while it is held.
		Game.display().pointerPressed(180, 575);
		Game.waitForKeys(1 | KeyState.DOWN);
		assertEquals(0xF0A020, Game.pixel(180, 575));
		Game.display().pointerReleased(180, 575);
		Game.waitForKeys(1);
		// A touch at 100,300, away from the pad, changes nothing, so a short sleep stands in for a
		// wait before checking that the state is still 1.
		Game.display().pointerPressed(100, 300);
		Thread.sleep(100);
		assertEquals(1, KeyState.state);
	}
	
	@Test
	public void savedRecordReadsBackItsLatestValue() throws Exception
	{
		assertFalse(RecordManager.recordExists("noSuchStore"));
		
		// Writes 2 and then 3 under the same name, so the read below gets 3.
		for (int stage = 2; stage <= 3; stage++)
		{
			RecordManager.createRecord("testRms");
			RecordIO.output.writeInt(stage);
			RecordManager.closeWriter();
		}
		
		assertTrue(RecordManager.recordExists("testRms"));
		RecordManager.openRecord("testRms");
		assertEquals(3, RecordManager.readInt());
	}
}
