package basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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
		
		final Image image = Image.createImage(360, 640);
		Game.runOnEvents(new Runnable() { public void run() { Game.canvas.paint(image.getGraphics()); } });
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 5, 370, 1, 1);
		assertEquals(0x0000FF, pixel[0] & 0xFFFFFF);
		image.getRGB(pixel, 0, 1, 60, 390, 1, 1);
		assertEquals(0xC0C0C0, pixel[0] & 0xFFFFFF);
	}
	
	@Test
	public void keysAndTouchesSetTheirBits() throws Exception
	{
		Game.display().keyPressed(Game.UP);
		Game.waitFor(new Game.Check() { public boolean ok() { return (KeyState.state & (1 << 13)) != 0; } });
		assertEquals(0, KeyState.state & 1);
		Game.display().keyReleased(Game.UP);
		Game.waitFor(new Game.Check() { public boolean ok() { return KeyState.state == 1; } });
		
		Game.display().keyPressed('2');
		Game.waitFor(new Game.Check() { public boolean ok() { return (KeyState.state & (1 << 3)) != 0; } });
		Game.display().keyReleased('2');
		Game.waitFor(new Game.Check() { public boolean ok() { return (KeyState.state & KeyState.UP) == 0; } });
		
		// Button E, the pad's down button, at 139,560; then a touch on the game area.
		Game.display().pointerPressed(180, 575);
		Game.waitFor(new Game.Check() { public boolean ok() { return (KeyState.state & KeyState.DOWN) == KeyState.DOWN; } });
		final Image image = Image.createImage(360, 640);
		Game.runOnEvents(new Runnable() { public void run() { TouchPad.paint(image.getGraphics()); } });
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 180, 575, 1, 1);
		assertEquals(0xF0A020, pixel[0] & 0xFFFFFF);
		Game.display().pointerReleased(180, 575);
		Game.waitFor(new Game.Check() { public boolean ok() { return (KeyState.state & KeyState.DOWN) == 0; } });
		
		Game.display().pointerPressed(100, 300);
		Thread.sleep(100);
		assertEquals(1, KeyState.state);
		Game.display().pointerReleased(100, 300);
	}
	
	@Test
	public void savedRecordReadsBackItsLatestValue() throws Exception
	{
		assertFalse(RecordManager.recordExists("noSuchStore"));
		
		for (int stage = 2; stage <= 3; stage++)
		{
			RecordManager.createRecord("testRms");
			RecordIO.output.writeInt(stage);
			RecordManager.closeWriter();
		}
		
		assertTrue(RecordManager.recordExists("testRms"));
		RecordManager.openRecord("testRms");
		assertEquals(3, RecordManager.readInt());
		RecordManager.closeReader();
	}
}
