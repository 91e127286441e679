/*
 * Listener that drives the screen flow. init creates the canvas, starts its loop and pushes a
 * splash screen, and onEvent branches on numbered ids to replace entries on the GameCanvas stack
 * or add them on top. Each screen is registered with setCallback under an id, and those ids link
 * splash, warning, main menu, stage list, stage loading, play and pause menus. showLoading and the
 * later branch of init pause and resume the game around the canvas being hidden and shown.
 * saveAndExit writes the saved stage to the record store before destroying the midlet.
 */
package basic;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import unnamed.ChoiceScreen;
import unnamed.ContinueScreen;
import unnamed.GameUtil;
import unnamed.HelpScreen;
import unnamed.LoadingScreen;
import unnamed.MainMenu;
import unnamed.MessageScreen;
import unnamed.ResourceLoader;
import unnamed.SettingsScreen;
import unnamed.SplashScreen;
import unnamed.StageLoader;
import unnamed.StageScreen;
import unnamed.WarningScreen;

public final class MainController implements Listener
{
	public BeginMidlet midlet;
	
	private GameCanvas gameCanvas;
	
	/**
	 * True until the first init, so later showNotify calls skip setup.
	 */
	private static boolean firstInit;
	/**
	 * waiting and loading alternate. showLoading runs only while waiting and sets loading; the
	 * later branch of init runs only while loading and sets waiting again, so each hide is paired
	 * with at most one resume.
	 */
	private static boolean loading;
	private static boolean waiting;
	
	/**
	 * Ids for the canvas's per-pass callback (100) and the loader's progress reports (150) during
	 * stage loading. onEvent compares against these fields rather than literals.
	 */
	private static int stageLoadMsg;
	private static int stageReadyMsg;
	/**
	 * Latest progress reported by the loader; set back to 0 at the start of each stage load.
	 */
	private static int loadProgress;
	
	private LoadingScreen loadingScreen;
	private WarningScreen warningScreen;
	private SplashScreen splashScreen;
	private MainMenu mainMenu;
	private SettingsScreen settingsScreen;
	private HelpScreen helpScreen;
	private StageScreen stageScreen;
	private StageLoader stageLoader;
	private ChoiceScreen choiceScreen;
	private ContinueScreen continueScreen;
	
	/**
	 * Stage picked in the stage list, taken from the arg of event 260. After a stage is cleared it
	 * is compared with the unlocked stage.
	 */
	public static int stageNumber;

	private Image nameImage;
	private Image logoImage;
	private MessageScreen messageScreen;
	
	/**
	 * Cleared by the game loop before it opens the page, so each request opens it once.
	 */
	public static boolean moreGamesRequested;
	
	static
	{
		firstInit = true;
		stageLoadMsg = 100;
		stageReadyMsg = 150;
		moreGamesRequested = false;
	}
	
	public MainController(BeginMidlet midlet)
	{
		this.midlet = midlet;
	}

	/**
	 * The first call loads config, key codes and settings, creates the canvas, starts its loop,
	 * pushes the splash and reads the saved stage. Later calls only resume after showLoading.
	 */
	public final void init() 
	{
		if(firstInit)
		{
			firstInit = false;
			
			MusicPlayer.loadConfig();
			
			KeyState.keyCodes = new int[20];
			Config config = ResourceLoader.loadConfig("/config.txt");
			int i;
			
			// Slot i reads the config key named by the number i, for example "5", with 0 as the
			// default, so keyCodes has 20 slots that match the bit positions in KeyState.state.
			for(i=KeyState.keyCodes.length-1;i>=0;i--)
			{
				KeyState.keyCodes[i] = config.getInt(String.valueOf(i), 0);
			}
			
			GameSettings.load();
			gameCanvas = new GameCanvas(this);
			Display.getDisplay(midlet).setCurrent(gameCanvas);

			gameCanvas.startLoop();
			
			waiting = true;
			
			splashScreen = new SplashScreen();
			splashScreen.setPhase(0);
			splashScreen.setCallback(220, this);
			splashScreen.setDuration(1000L);
			
			nameImage = ResourceLoader.loadImage("/name.png");
			logoImage = ResourceLoader.loadImage("/logo_1.png");
			
			splashScreen.setImages(nameImage, logoImage);
			GameCanvas.pushEntry(splashScreen);

			// Without a stageRms record the saved stage starts at 1; saveAndExit writes it back.
			if (RecordManager.recordExists("stageRms")) 
			{
				RecordManager.openRecord("stageRms");
				StageScreen.savedStage = RecordManager.readInt();
				RecordManager.closeReader();
			}
			else
			{
				StageScreen.savedStage = 1;
			}
		}
		else
		{
			if(loading)
			{
				// resetTimer unpauses the loop and restarts frame timing, so the time spent hidden
				// does not show up as one huge frameTime.
				gameCanvas.resetTimer();
				waiting = true;
				loading = false;
				// The loading screen goes on top; its event 200 later removes it and uncovers the
				// entry below.
				GameCanvas.pushEntry(loadingScreen);
			}
		}
	}
	
	/**
	 * Pauses music and the loop, covers the current top entry and sets up the loading screen,
	 * which init pushes on the next show.
	 */
	public final void showLoading()
	{
		if(waiting)
		{
			MusicPlayer.pause();
			gameCanvas.pauseLoop();
			waiting = false;
			loading = true;
			
			if(loadingScreen == null)
				loadingScreen = new LoadingScreen();
				
			loadingScreen.setCallback(200, this);
			gameCanvas.coverTopEntry();
		}
	}

	/**
	 * Writes savedStage as one int to a newly created stageRms record, then stops music and the
	 * loop and frees resources before notifyDestroyed. A failed write is only logged and the exit
	 * continues, but an exception from createRecord skips the rest of the exit.
	 */
	public final void saveAndExit() 
	{
		try
		{
			RecordManager.createRecord("stageRms");
			int savedStage = StageScreen.savedStage;
			
			try
			{
				RecordIO.output.writeInt(savedStage);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			
			RecordManager.closeWriter();
			
			MusicPlayer.stop();
			gameCanvas.stopLoop();
			StageCleaner.clean();
			ResourceCleaner.clean();
			midlet.notifyDestroyed();
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Branches on id. What arg means depends on the id: message screens send 1 for yes and 0 for
	 * no, and for 230 and 290 msg holds the chosen menu label.
	 */
	public final void onEvent(int id, int arg, String msg) 
	{
		if(id == 315)
		{
			if (arg == 1)
			{
				//OK
				System.out.println("YES");
				// Going back to the menu empties the whole stack, including the stage being
				// played.
				GameCanvas.clearEntries();
				warningScreen = null;
				
				MainMenu.instance = null;
				
				if (mainMenu == null)
					mainMenu = new MainMenu();
				
				mainMenu.setCallback(230, this);
				MainMenu.prepare();
				mainMenu.introMode = false;
				MusicPlayer.playUrl("/music/zhucaidan.mid", -1);
				
				// playUrl prepares the menu music. stopAndReset then closes that player and flags
				// the loop to rebuild and start it from musicUrl about six passes later. With
				// music disabled, stopAndReset does nothing and the prepared player stays idle.
				MusicPlayer.stopAndReset();
				
				MainMenu.instance = null;
				
				GameCanvas.pushEntry(mainMenu);
			}
			else if (arg == 0)
			{
				//CANCEL
				System.out.println("NO");
				// Saying no removes the dialog and shows the pause menu again over the covered
				// stack.
				GameCanvas.removeEntry(messageScreen);
				
				if (continueScreen == null)
					continueScreen = new ContinueScreen();
				
				GameCanvas.setEntriesCovered(true);
				continueScreen.setCallback(290, this);
				GameCanvas.pushEntry(continueScreen);
			}
		}
		else if (id == 200)
		{
			GameCanvas.removeEntry(loadingScreen);
			GameCanvas.uncoverTopEntry();
			// playIfNotEmpty works through stopAndReset, so music comes back a few loop passes
			// later rather than at once.
			MusicPlayer.playIfNotEmpty();
		}
		else if (id == 220)
		{
			// Reached after the first 1000 ms splash. It rearms the same splash screen for 3000 ms
			// under id 221 and pushes the warning screen on top.
			splashScreen.setPhase(0);
			splashScreen.setCallback(221, this);
			splashScreen.setDuration(3000L);
			
			if(warningScreen == null)
				warningScreen = new WarningScreen();
			
			warningScreen.setCallback(210, this);
			GameCanvas.pushEntry(warningScreen);
		}
		else if (id == 221)
		{
			// nothing to do
		}
		else if (id == 210)
		{
			GameCanvas.clearEntries();
			warningScreen = null;
			
			// Both answers turn music off and set the volume to 0; only musicOn differs, and when
			// it is true startMusic below turns playback back on.
			if (arg == 1)
			{
				MainMenu.musicOn = true;
				MusicPlayer.setMusicEnabled(false);
				MusicPlayer.setVolume(0);
				SettingsScreen.setLevel(0);
			}
			else if (arg == 0)
			{
				MainMenu.musicOn = false;
				MusicPlayer.setMusicEnabled(false);
				MusicPlayer.setVolume(0);
				SettingsScreen.setLevel(0);
			}
			
			if (MainMenu.musicOn)
				startMusic();

			if (mainMenu == null)
				mainMenu = new MainMenu();
			
			mainMenu.setCallback(230, this);
			MainMenu.prepare();
			mainMenu.introMode = true;
			// Only the url is set here and no player is created; play() later builds one from it.
			MusicPlayer.musicUrl = "/music/zhucaidan.mid";
			
			GameCanvas.pushEntry(mainMenu);
		}
		else if (id == 305)
		{
			GameCanvas.removeEntry(messageScreen);
			
			mainMenu = new MainMenu();
			
			mainMenu.setCallback(230, this);
			MainMenu.prepare();
			
			MusicPlayer.stopAndReset();
			
			MainMenu.instance = null;
			GameCanvas.pushEntry(mainMenu);
		}
		else if (id == 310)
		{
			GameCanvas.removeEntry(messageScreen);
			messageScreen = new MessageScreen();
			
			messageScreen.closeable = true;
			messageScreen.refresh();
			messageScreen.setCallback(300, this);
			GameCanvas.pushEntry(messageScreen);
		}
		else if (id == 230)
		{
			// Only sets the flags; the game loop opens the page on a later pass.
			if (msg.equals("更多目录"))
			{
				GameCanvas.showMoreGames = true;
				moreGamesRequested = true;
			}
			else if (msg.equals("游戏设置"))
			{
				if (settingsScreen == null)
					settingsScreen = new SettingsScreen();
				
				settingsScreen.setCallback(240, this);
				settingsScreen.refresh();
				// Every entry is covered first, so after the push only the settings screen is
				// uncovered.
				GameCanvas.setEntriesCovered(true);
				GameCanvas.pushEntry(settingsScreen);
			}
			else if (msg.equals("游戏帮助"))
			{
				if (helpScreen == null)
					helpScreen = new HelpScreen();
				
				helpScreen.setCallback(250, this);
				helpScreen.refresh();
				GameCanvas.setEntriesCovered(true);
				GameCanvas.pushEntry(helpScreen);
			}
			else if (msg.equals("开始游戏"))
			{
				// Clears caches, the stack and the menu before building the stage list, so a fresh
				// menu is created on the next return.
				GameUtil.clearCache();
				GameCanvas.clearEntries();
				MainMenu.release();
				mainMenu = null;
				StageCleaner.clean();
				ResourceCleaner.clean();

				if (stageScreen == null)
					stageScreen = new StageScreen();

				stageScreen.setCallback(260, this);
				StageScreen.showStageList();
				GameCanvas.pushEntry(stageScreen);
			}
			else if (msg.equals("关于游戏"))
			{
				if (helpScreen == null)
					helpScreen = new HelpScreen();

				helpScreen.setCallback(251, this);
				helpScreen.showAbout();
				GameCanvas.setEntriesCovered(true);
				GameCanvas.pushEntry(helpScreen);
			}
			else if (msg.equals("退出游戏"))
			{
				GameCanvas.setEntriesCovered(true);
				messageScreen = new MessageScreen();
				
				messageScreen.setCallback(300, this);
				
				GameCanvas.pushEntry(messageScreen);
				System.out.println("退出游戏");
			}
		}
		else if (id == 300)
		{
			if (arg == 1)
			{
				System.out.println("MESSAGE_OPEN");
				saveAndExit();
			}
			else if (arg == 0)
			{
				System.out.println("MESSAGE_CLOSE");
				GameCanvas.showMoreGames = true;
				gameCanvas.stopLoop();
			}
		}
		else if (id == 240)
		{
			// Only arg 2 closes the settings screen; any other value leaves it open.
			if (arg == 2)
			{
				GameCanvas.removeEntry(settingsScreen);
				settingsScreen = null;
				GameCanvas.setEntriesCovered(false);
			}
		}
		else if (id == 250)
		{
			GameCanvas.removeEntry(helpScreen);
			helpScreen = null;
			GameCanvas.setEntriesCovered(false);
		}
		else if (id == 251)
		{
			GameCanvas.removeEntry(helpScreen);
			helpScreen = null;
			GameCanvas.setEntriesCovered(false);
		}
		else if (id == 241)
		{
			// Settings opened from the pause menu: closing uncovers only the pause menu, not the
			// stage under it.
			if (arg == 2)
			{
				GameCanvas.removeEntry(settingsScreen);
				settingsScreen = null;
				continueScreen.setCovered(false);
			}
		}
		else if (id == 252)
		{
			GameCanvas.removeEntry(helpScreen);
			helpScreen = null;
			continueScreen.setCovered(false);
		}
		else if (id == 253)
		{
			GameCanvas.removeEntry(helpScreen);
			helpScreen = null;
			continueScreen.setCovered(false);
		}
		else if (id == 260)
		{
			// arg is the chosen stage number and selects the stage file; for example, arg 3 reads
			// /stage/stage-3.txt.
			if (choiceScreen == null)
				choiceScreen = new ChoiceScreen();
			
			choiceScreen.setCallback(280, this);
			choiceScreen.refresh();
			GameCanvas.clearEntries();
			StageScreen.unload();
			stageScreen = null;
			StageCleaner.clean();
			ResourceCleaner.clean();
			GameCanvas.pushEntry(choiceScreen);
			loadProgress = 0;
			// Registers for a callback on every game-loop pass under stageLoadMsg; that branch
			// passes the latest progress back to the loader.
			gameCanvas.setCallback(stageLoadMsg, this);

			if (stageLoader == null) 
			{
				stageLoader = new StageLoader();
			}

			stageLoader.setCallback(stageReadyMsg, this);
			stageNumber = arg;
			stageLoader.setStageData(ResourceLoader.loadConfig("/stage/stage-"+arg+".txt"));
			stageLoader.start();
			stageLoader.setProgress(0);
		}
		else if (id == stageReadyMsg)
		{
			// At 100 the per-pass callback is removed, the stack is cleared, and the loader
			// becomes the only entry, now registered under 270 for play events.
			loadProgress = arg;
			choiceScreen.setProgress(loadProgress);
			if (loadProgress == 100)
			{

				gameCanvas.setCallback(0, null);
				GameCanvas.clearEntries();
				
				stageLoader.setCallback(270, this);
				GameCanvas.pushEntry(stageLoader);
			}
		}
		else if (id == stageLoadMsg)
		{
			// loadProgress is 0 from each load until its first stageReadyMsg, so nothing is
			// forwarded before then.
			if (loadProgress != 0)
				stageLoader.setProgress(loadProgress);
		}
		else if (id == 270)
		{
			// arg 77 opens the pause menu over the covered stage; arg 88 marks the stage as
			// cleared.
			if (arg == 77)
			{
				if (continueScreen == null)
					continueScreen = new ContinueScreen();
				
				GameCanvas.setEntriesCovered(true);
				continueScreen.setCallback(290, this);
				ContinueScreen.reset();
				GameCanvas.pushEntry(continueScreen);
			}
			else if (arg == 88)
			{
				GameCanvas.clearEntries();

				// Unlocks the next stage only when the cleared stage is the highest one unlocked.
				// Example: clearing 3 with 3 unlocked gives 4, while replaying 2 changes nothing.
				if (stageNumber == StageScreen.getUnlockedStage())
					StageScreen.setUnlockedStage(stageNumber + 1);

				StageScreen.reset();

				if (stageScreen == null)
					stageScreen = new StageScreen();

				stageScreen.setCallback(260, this);
				StageScreen.showStageList();
				GameCanvas.pushEntry(stageScreen);
			}
		}
		else if (id == 290)
		{
			// Resuming removes the pause menu and uncovers every remaining entry.
			if (msg.equals("继续游戏"))
			{
				GameCanvas.removeEntry(continueScreen);
				GameCanvas.setEntriesCovered(false);
			}
			else if (msg.equals("游戏设置"))
			{
				if (settingsScreen == null)
					settingsScreen = new SettingsScreen();

				settingsScreen.setCallback(241, this);
				settingsScreen.refresh();
				GameCanvas.setEntriesCovered(true);
				GameCanvas.pushEntry(settingsScreen);
			}
			else if (msg.equals("游戏帮助"))
			{
				if (helpScreen == null)
					helpScreen = new HelpScreen();

				helpScreen.setCallback(252, this);
				helpScreen.refresh();
				GameCanvas.setEntriesCovered(true);
				GameCanvas.pushEntry(helpScreen);
			}
			else if (msg.equals("关于我们"))
			{
				if (helpScreen == null) 
				{
					helpScreen = new HelpScreen();
				}

				helpScreen.setCallback(253, this);
				helpScreen.showAbout();
				GameCanvas.setEntriesCovered(true);
				GameCanvas.pushEntry(helpScreen);
			}
			else if (msg.equals("回主菜单"))
			{
				GameCanvas.setEntriesCovered(true);
				GameCanvas.removeEntry(messageScreen);
				messageScreen = new MessageScreen();

				// The return-to-menu dialog is modal and cannot be closed, and its answer comes
				// back under id 315.
				messageScreen.closeable = false;
				messageScreen.modal = true;
				messageScreen.refresh();
				messageScreen.setCallback(315, this);
				GameCanvas.pushEntry(messageScreen);
			}
		}
	}

	/**
	 * Turns music on with volume 60 and settings level 3. setVolume takes effect only once a
	 * player has supplied a volume control, and playing resumes through the loop's restart.
	 */
	public static void startMusic()
	{
		MusicPlayer.setMusicEnabled(true);
		MusicPlayer.setVolume(60);
		SettingsScreen.setLevel(3);
		MusicPlayer.playIfNotEmpty();
	}

}
