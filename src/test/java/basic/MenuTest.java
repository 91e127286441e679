/*
 * Plays the opening and menus as one scenario: the tests share one emulator started once and run
 * in name order, each starting on the screen the one before left on top, so a test run alone or
 * reordered finds the wrong screen.
 */
package basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import unnamed.HelpScreen;
import unnamed.LoadingScreen;
import unnamed.MainMenu;
import unnamed.SettingsScreen;
import unnamed.SplashScreen;
import unnamed.WarningScreen;

/**
 * The opening, the main menu and its options, in the order a player meets them (music on).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// Game.start returns at once when the MIDlet already runs, so every test class in the JVM
		// shares it.
		Game.start();
	}
	
	@Test
	public void t1_splashThenMusicQuestion() throws Exception
	{
		assertTrue(Game.top() instanceof SplashScreen);
		Game.waitForTop(WarningScreen.class);
		// The question is pushed over the splash, which stays last in entries while element 0 is
		// the top.
		assertTrue(Game.entries().lastElement() instanceof SplashScreen);
	}
	
	@Test
	public void t2_yesTurnsMusicOnAtLevelThree() throws Exception
	{
		// SOFT1 is the left soft key, answering 是.
		Game.press(Game.SOFT1);
		Game.waitForTop(MainMenu.class);
		assertTrue(MainMenu.musicOn);
		assertEquals(new Integer(3), Game.get(SettingsScreen.class, "level"));
		assertTrue(((MainMenu) Game.top()).introMode);
	}
	
	@Test
	public void t3_introKeyStartsMenuMusicAndMenuMoves() throws Exception
	{
		// In intro mode the menu music has not started yet.
		assertFalse(Game.musicPlaying());
		// Any key leaves intro mode, here the digit '7'.
		Game.press('7');
		assertFalse(((MainMenu) Game.top()).introMode);
		Game.waitForMusic();
		assertEquals("/music/zhucaidan.mid", MusicPlayer.musicUrl);
		assertEquals("audio/midi", Game.get(MusicPlayer.class, "musicType"));
		
		// Down by key and by the pad's down button, up once: 游戏设置.
		Game.press(Game.DOWN);
		// The tap hits the on-screen pad's down button: the selection goes 0, 1, 2, then up to 1.
		Game.tap(180, 575);
		Game.press(Game.UP);
		assertEquals(new Integer(1), Game.get(MainMenu.class, "selected"));
	}
	
	@Test
	public void t4_settingsChangeTheMusicLevel() throws Exception
	{
		Game.press(Game.FIRE);
		Game.waitForTop(SettingsScreen.class);
		// Level 3 to 2 gives volume 2 × 20 = 40.
		Game.press(Game.LEFT);
		assertEquals(new Integer(40), Game.get(MusicPlayer.class, "volume"));
		// Two more lefts reach 0; the third finds level 0 and changes nothing.
		Game.keys(new int[] {Game.LEFT, Game.LEFT, Game.LEFT});
		assertEquals(new Integer(0), Game.get(SettingsScreen.class, "level"));
		assertEquals(Boolean.FALSE, Game.get(MusicPlayer.class, "musicEnabled"));
		assertFalse(Game.musicPlaying());
		
		// After the restart this player must be CLOSED, so a new Player plays.
		Player stopped = (Player) Game.get(MusicPlayer.class, "player");
		Game.press(Game.RIGHT);
		assertEquals(Boolean.TRUE, Game.get(MusicPlayer.class, "musicEnabled"));
		Game.waitForMusic();
		assertEquals(Player.CLOSED, stopped.getState());
		// Level 1 gives volume 20.
		assertEquals(new Integer(20), Game.get(MusicPlayer.class, "volume"));
		
		// The right soft key calls back 2 and the menu returns with level still 1.
		Game.press(Game.SOFT2);
		Game.waitForTop(MainMenu.class);
		assertEquals(new Integer(1), Game.get(SettingsScreen.class, "level"));
	}
	
	@Test
	public void t5_helpAndAboutOpenAndClose() throws Exception
	{
		// Selection 1 moves down to 2, 游戏帮助.
		Game.selectNext(HelpScreen.class);
		assertEquals("游戏帮助", ((String[]) Game.get(Game.top(), "lines"))[0]);
		Game.press(Game.SOFT2);
		Game.waitForTop(MainMenu.class);
		
		// Down to 3, 关于游戏, opens the same screen with the about lines.
		Game.selectNext(HelpScreen.class);
		assertEquals("关于游戏", ((String[]) Game.get(Game.top(), "lines"))[0]);
		// Fire closes it as the right soft key does.
		Game.press(Game.FIRE);
		Game.waitForTop(MainMenu.class);
		Game.press(Game.DOWN);
		// Selection 4 is 更多目录, which the last test fires.
		assertEquals(new Integer(4), Game.get(MainMenu.class, "selected"));
	}
	
	@Test
	public void t6_interruptionPausesAndResumes() throws Exception
	{
		// hideNotify and showNotify run on the event thread, as the phone calls them.
		Game.runOnEvents(new Runnable() { public void run() { Game.canvas.hideNotify(); } });
		assertEquals(Boolean.TRUE, Game.get(GameCanvas.class, "paused"));
		assertFalse(Game.musicPlaying());
		
		Game.runOnEvents(new Runnable() { public void run() { Game.canvas.showNotify(); } });
		// On resume a LoadingScreen covers the menu until any key.
		assertTrue(Game.top() instanceof LoadingScreen);
		Game.press('0');
		Game.waitForTop(MainMenu.class);
		Game.waitForMusic();
		// The selection survives the pause.
		assertEquals(new Integer(4), Game.get(MainMenu.class, "selected"));
	}
	
	@Test
	public void t7_moreGamesOpensThePageOnce() throws Exception
	{
		final Vector urls = new Vector();
		// Collects each message text the emulator shows; the opened page is expected among them.
		Message.addListener(new MessageListener()
		{
			public void showMessage(int level, String title, String text, Throwable throwable)
			{
				urls.addElement(text);
			}
		});
		Game.press(Game.FIRE);
		Game.waitFor(new Game.Check() { public boolean ok() { return urls.size() > 0; } });
		// Waits longer so a second open would show up before counting exactly one.
		Thread.sleep(300);
		assertEquals(1, urls.size());
		// indexOf > 0 requires the address inside the text, not at its start.
		assertTrue(((String) urls.elementAt(0)).indexOf("http://portal.example/gamecms/") > 0);
	}
}
