/*
 * Full-screen canvas that runs the game loop and keeps a shared stack of Screen objects in a
 * static Vector, with index 0 as the top entry. startLoop starts a thread whose run method, while
 * not paused, restarts music a few passes after MusicPlayer.stopAndReset, requests a repaint,
 * calls the registered Listener if there is one, and stores the time since the previous pass in
 * frameTime. paint draws the stack from the bottom up and then the touch pad, so the top entry
 * lands over the others. Key and pointer events set and clear bits of KeyState.state, which is
 * shared with TouchPad.
 */
package basic;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable
{
	/**
	 * Created by startLoop; the only thing that ends it is running becoming false.
	 */
	private static Thread gameThread;
	/**
	 * Every static method works on this one stack; index 0 is the top, where pushEntry places
	 * entries and where isTopEntry looks.
	 */
	private static Vector entries;
	
	/**
	 * Loop condition of run. It also guards startLoop, so only one thread is started while it
	 * stays true.
	 */
	private static boolean running;
	private static MainController controller;
	/**
	 * Milliseconds between the two latest loop passes, passed to every Screen.paint. startLoop and
	 * resetTimer zero it and move lastTick to now, so time spent paused is not counted as one long
	 * frame.
	 */
	private static long frameTime;
	/**
	 * Starts true in the constructor; while true, run only sleeps and checks the more-games
	 * request.
	 */
	private static boolean paused;
	private static long lastTick;
	private static int frameCount;
	private static long lastFpsTick;
	
	/**
	 * MainController sets this during stage loading and clears it with setCallback(0, null) once
	 * loading reaches 100.
	 */
	private static Listener callback;
	private static int callbackId;
	
	private TouchPad touchPad;
	
	/**
	 * run opens the page only when this and MainController.moreGamesRequested are both true.
	 */
	public static boolean showMoreGames;
	
	static
	{
		entries = new Vector();
		running = false;
		frameCount = 0;
		lastFpsTick = 0L;
		showMoreGames = false;
	}
	
	
	/**
	 * Stores the controller in a static field, so the last canvas built sets it for all static
	 * uses. The loop stays paused until startLoop.
	 */
	public GameCanvas(MainController controller) 
	{
		super();
		setFullScreenMode(true);
		GameCanvas.controller = controller;
		GameCanvas.running = false;
		paused = true;
		touchPad = new TouchPad();
		touchPad.init();
	}
	
	public static void setCallback(int id, Listener callback)
	{
		GameCanvas.callback = callback;
		callbackId = id;
	}

	/**
	 * Walks from the last index down to 0, so the top entry (index 0) is painted last and lies
	 * over the rest; the touch pad is painted after every entry.
	 */
	protected final void paint(Graphics graphics) 
	{
		int i = entries.size() - 1;

		while(i >= 0)
		{
			Screen element = (Screen) entries.elementAt(i);
			element.paint(graphics, frameTime);
			i--;
		}

		touchPad.paint(graphics);
	}
	
	protected final void pointerPressed(int x, int y)
	{
		touchPad.handlePress(x, y);
	}
	
	protected final void pointerReleased(int x, int y)
	{
		touchPad.handleRelease();
	}
	
	public final void run()
	{
		while (running) 
		{
			if (!paused)
			{
				// restart the music a few frames after it was stopped
				if(MusicPlayer.musicStopped)
				{
					MusicPlayer.framesSinceStop++;
					// Example: stopAndReset sets the count to 0, and on the sixth pass the count
					// is 6, which exceeds 5, so play() builds a new player from musicUrl.
					if(MusicPlayer.framesSinceStop>5)
					{
						MusicPlayer.musicStopped = false;
						MusicPlayer.framesSinceStop = 0;
						MusicPlayer.play();
					}
				}
				
				// repaint only queues a paint, so the callback below may run before this frame is
				// drawn.
				repaint();
				
				if(callback!=null)
					callback.onEvent(callbackId, 0, null);
	
				long currentTimeMillis = System.currentTimeMillis();
	
				// 每帧需要的时间
				frameTime = currentTimeMillis - lastTick;
				// Example: passes at 1000 ms and 1017 ms give frameTime 17.
				lastTick = currentTimeMillis;
	
				// Once 1000 ms have passed since lastFpsTick the counter starts over, so
				// frameCount counts the passes within the current second.
				if (lastTick - lastFpsTick >= 1000L) 
				{
					lastFpsTick = lastTick;
					frameCount = 0;
				} 
				else 
				{
					frameCount++;
				}
				
				try 
				{
					Thread.sleep(1L);
				} 
				catch (Exception ex) 
				{
					ex.printStackTrace();
				}
			}
			else
			{
				try 
				{
					// Paused passes only sleep, so lastTick stays where it was until resetTimer or
					// startLoop sets it again.
					Thread.sleep(1L);
				} 
				catch (Exception ex) 
				{
					ex.printStackTrace();
				}
			}
			
			// Checked on every pass, paused or not. moreGamesRequested is cleared first, so each
			// request opens the page once.
			if(showMoreGames && MainController.moreGamesRequested)
			{
				MainController.moreGamesRequested = false;
				String addr = "http://portal.example/gamecms/go/jpgd?cpId=YOUR_CP_ID&contentID=YOUR_CONTENT_ID";
				controller.midlet.openUrl(addr);
			}
		}
	}
	
	public static void removeEntry(Screen entry) 
	{
		entries.removeElement(entry);
	}
	
	public static void clearEntries() 
	{
		entries.removeAllElements();
	}
	
	/**
	 * Uncovers the entry and moves it to index 0. An entry that is already present is moved
	 * to the top, not added a second time.
	 */
	public static void pushEntry(Screen entry) 
	{
		entry.setCovered(false);
		
		if(!entries.contains(entry))
		{
			entries.addElement(entry);
		}
		
		if(entries.contains(entry))
		{
			entries.removeElement(entry);
			entries.insertElementAt(entry, 0);
		}
	}
	
	/**
	 * MainController calls this with true before pushing an overlay; pushEntry then uncovers only
	 * the new entry.
	 */
	public static void setEntriesCovered(boolean covered) 
	{
		int i = entries.size() - 1;
		
		while(i >=0)
		{
			Screen element = (Screen) entries.elementAt(i);
			element.setCovered(covered);
			i--;
		}
	}
	
	/**
	 * Expects a non-empty stack, because elementAt(0) throws on an empty Vector.
	 */
	public static void uncoverTopEntry() 
	{
		Screen element = (Screen) entries.elementAt(0);
		element.setCovered(false);
	}
	
	public static void coverTopEntry() 
	{
		Screen element = (Screen) entries.elementAt(0);
		element.setCovered(true);
	}
	
	/**
	 * Compares by identity. On an empty stack elementAt(0) throws instead of returning false.
	 */
	public static boolean isTopEntry(Screen entry) 
	{
		return entries.elementAt(0) == entry;
	}
	
	/**
	 * Clears bit 0, then sets the bit of the first slot, searching from the highest index down to
	 * 1, whose configured code equals either the raw key code or its game action. keyReleased sets
	 * bit 0, so bit 0 records whether the last key event was a release.
	 */
	public final void keyPressed(int keyCode) 
	{
		KeyState.state &= ~(1 << 0);
		int i = KeyState.keyCodes.length-1;
		
		while(i >0)
		{
			if(KeyState.keyCodes[i]==getGameAction(keyCode)
					|| KeyState.keyCodes[i]==keyCode)
			{
				KeyState.state |= 1 << i;
				
				break;
			}
			
			i--;
		}
	}
	
	/**
	 * Mirrors keyPressed. If two slots share a code, the higher index wins in both methods, so a
	 * press and its release touch the same bit.
	 */
	protected final void keyReleased(int keyCode) 
	{
		KeyState.state |= 1 << 0;
		int i = KeyState.keyCodes.length-1;
		
		while(i >0)
		{
			if(KeyState.keyCodes[i]==keyCode
					|| KeyState.keyCodes[i]==getGameAction(keyCode))
			{
				KeyState.state &= ~(1 << i);
				
				break;
			}
			
			i--;
		}
	}
	
	/**
	 * Does nothing while the loop is running. Otherwise it unpauses, zeroes frameTime and sets
	 * lastTick to now, so the first pass measures from the start.
	 */
	public final void startLoop() 
	{
		if (!running) 
		{
			paused = false;
			GameCanvas.frameTime = 0L;
			lastTick = System.currentTimeMillis();
			running = true;
			gameThread = new Thread(this);
			gameThread.start();
		}
	}
	
	/**
	 * Resumes a paused loop but starts no thread, so it has effect only while the thread from
	 * startLoop is still running.
	 */
	public static void resetTimer() 
	{
		GameCanvas.paused = false;
		GameCanvas.frameTime = 0L;
		lastTick = System.currentTimeMillis();
	}
	
	public static void pauseLoop() 
	{
		paused = true;
	}
	
	/**
	 * run finishes its current pass and then exits. Clearing running also lets a later startLoop
	 * create a new thread.
	 */
	public static void stopLoop() 
	{
		running = false;
		entries.removeAllElements();
	}
	
	/**
	 * The platform calls this each time the canvas is shown; MainController.init builds everything
	 * on its first call and later only resumes after a loading pause.
	 */
	public final void showNotify() 
	{
		controller.init();
	}
	
	/**
	 * Music and the loop are paused through showLoading only while the loop is running.
	 */
	public final void hideNotify() 
	{
		if (running) 
		{
			controller.showLoading();
		}
	}
}
