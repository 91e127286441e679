/*
 * Plays one game session through its screens in order, pressing keys and tapping the pad through
 * the Game helper and then waiting for the expected screen before asserting on fields read by
 * name. Each test starts on the screen the previous test left, and static game state carries over
 * between them. The fixed name ordering is therefore required, because a single test run alone
 * would start on the wrong screen. t3 alone builds its own loader and leaves the shown screen
 * unchanged.
 */
package basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.ContinueScreen;
import unnamed.HelpScreen;
import unnamed.MainMenu;
import unnamed.MessageScreen;
import unnamed.SettingsScreen;
import unnamed.StageLoader;
import unnamed.StageScreen;
import unnamed.WarningScreen;

/**
 * From the music question (answered no) through the stages, the pause menu and the exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StageTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Game.start();
		// t1 starts by answering this screen, so no test runs until it is on top.
		Game.waitForTop(WarningScreen.class);
	}
	
	/**
	 * Reads the named int field of whichever screen is on top, so it only works while the stage
	 * being played is shown.
	 */
	private static int player(String axis) throws Exception
	{
		return ((Integer) Game.get(Game.top(), axis)).intValue();
	}
	
	@Test
	public void t1_noLeavesTheMenuSilent() throws Exception
	{
		// SOFT2 declines music here, which leaves musicOn false.
		Game.press(Game.SOFT2);
		Game.waitForTop(MainMenu.class);
		assertFalse(MainMenu.musicOn);
		Game.press(Game.FIRE);
		// Nothing new appears on screen to wait for, so a fixed pause lets the FIRE press settle
		// before checking that no music player was made.
		Thread.sleep(200);
		assertNull(Game.get(MusicPlayer.class, "player"));
	}
	
	@Test
	public void t2_lockedStageIsRefused() throws Exception
	{
		Game.press(Game.FIRE);
		Game.waitForTop(StageScreen.class);
		// Only stage one is saved at this point, so stage two's label carries the locked mark.
		assertEquals("第2关（未解锁）", ((String[]) Game.get(StageScreen.class, "labels"))[2]);
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		Thread.sleep(200);
		assertTrue(Game.top() instanceof StageScreen);
		// Moves the choice back to stage one so that t4's FIRE opens it.
		Game.press(Game.UP);
	}
	
	@Test
	public void t3_loaderReportsRowByRowUpTo100() throws Exception
	{
		final Vector reports = new Vector();
		StageLoader loader = new StageLoader();
		// Each progress value the loader reports is recorded in call order.
		loader.setCallback(150, new Listener()
		{
			public void onEvent(int id, int arg, String msg)
			{
				reports.addElement(new Integer(arg));
			}
		});
		loader.setStageData(new Config("rows=3\nrow0=###\nrow1=#S#\nrow2=#E#"));
		loader.start();
		loader.setProgress(0);
		loader.setProgress(33);
		loader.setProgress(66);
		loader.setProgress(100);
		// With three rows, the call with 0 adds nothing and 33, 66 and 100 are each reported.
		assertEquals("[33, 66, 100]", reports.toString());
		
		loader.setStageData(new Config(""));
		loader.start();
		loader.setProgress(0);
		// A config with no rows still ends at a 100 report after setProgress(0).
		assertEquals(new Integer(100), reports.lastElement());
	}
	
	@Test
	public void t4_stageOneIsLoadedAndPlayedToTheExit() throws Exception
	{
		Game.press(Game.FIRE);
		// Waits until the loader is shown and is the only entry, so the stage screen it came from
		// is no longer kept.
		Game.waitFor(new Game.Check() { public boolean ok() throws Exception { return Game.top() instanceof StageLoader && Game.entries().size() == 1; } });
		Object choice = Game.get(Game.get(GameCanvas.class, "controller"), "choiceScreen");
		// The loader's choice screen, reached through the canvas's controller, ends at 100
		// percent.
		assertEquals(new Integer(100), Game.get(choice, "percent"));
		assertEquals(1, MainController.stageNumber);
		
		Game.press(Game.UP);
		assertEquals(1, player("playerY"));
		// The pad's right button, at 258,495.
		Game.tap(300, 510);
		assertEquals(2, player("playerX"));
		// These seven moves reach the exit, which unlocks stage two and returns to the stage list.
		Game.keys(new int[] {Game.RIGHT, Game.DOWN, Game.DOWN, Game.RIGHT, Game.RIGHT, Game.DOWN, Game.DOWN});
		Game.waitForTop(StageScreen.class);
		assertEquals(2, StageScreen.savedStage);
		assertEquals("第2关", ((String[]) Game.get(StageScreen.class, "labels"))[2]);
	}
	
	@Test
	public void t5_pauseMenuOptions() throws Exception
	{
		Game.selectNext(StageLoader.class);
		assertEquals(2, MainController.stageNumber);
		// SOFT1 during play opens the pause menu, and FIRE resumes the same stage.
		Game.press(Game.SOFT1);
		Game.waitForTop(ContinueScreen.class);
		Game.press(Game.FIRE);
		Game.waitForTop(StageLoader.class);
		Game.press(Game.RIGHT);
		assertEquals(2, player("playerX"));
		
		Game.press(Game.SOFT1);
		Game.selectNext(SettingsScreen.class);
		Game.press(Game.RIGHT);
		// RIGHT in settings turns music on, and t6 later checks that this player gets closed.
		Game.waitForMusic();
		Game.press(Game.SOFT2);
		Game.waitForTop(ContinueScreen.class);
		
		Game.selectNext(HelpScreen.class);
		Game.press(Game.SOFT2);
		Game.waitForTop(ContinueScreen.class);
		Game.selectNext(HelpScreen.class);
		Game.press(Game.FIRE);
		Game.waitForTop(ContinueScreen.class);
		// Leaving help by SOFT2 or by FIRE returns to the pause menu, with the stage still the
		// last entry underneath.
		assertTrue(Game.entries().lastElement() instanceof StageLoader);
		Game.press(Game.DOWN);
		assertEquals(new Integer(4), Game.get(ContinueScreen.class, "selected"));
	}
	
	@Test
	public void t6_backToMainMenuIsAskedFirst() throws Exception
	{
		// The option at index 4 asks first, and its screen is black at 5,5.
		Game.press(Game.FIRE);
		Game.waitForTop(MessageScreen.class);
		assertEquals(0x000000, Game.pixel(5, 5));
		Game.press(Game.SOFT2);
		Game.waitForTop(ContinueScreen.class);
		
		// The player is taken before confirming because returning to the menu closes it.
		Object music = Game.get(MusicPlayer.class, "player");
		Game.press(Game.FIRE);
		Game.waitForTop(MessageScreen.class);
		Game.press(Game.SOFT1);
		Game.waitForTop(MainMenu.class);
		assertFalse(((MainMenu) Game.top()).introMode);
		// Confirming clears the stage and pause entries, leaving the menu alone and not in intro
		// mode.
		assertEquals(1, Game.entries().size());
		Game.waitForMusic();
		assertEquals(Player.CLOSED, ((Player) music).getState());
	}
	
	@Test
	public void t7_exitSavesTheUnlockedStageAndEnds() throws Exception
	{
		Game.press(Game.UP);
		// UP moves the menu choice to exit, which also asks first.
		Game.press(Game.FIRE);
		Game.waitForTop(MessageScreen.class);
		// The MIDlet ends before the key comes up.
		Game.display().keyPressed(Game.SOFT1);
		Game.waitFor(new Game.Check() { public boolean ok() { return !(MIDletBridge.getCurrentMIDlet() instanceof BeginMidlet); } });
		
		RecordManager.openRecord("stageRms");
		// The store read back after the MIDlet ends holds 2, the stage unlocked in t4.
		assertEquals(2, RecordManager.readInt());
	}
}
