/*
 * Static wrapper around one looping MIDP Player for background music. play starts the player it
 * holds or builds one from musicUrl, and playUrl prepares a new player without starting it.
 * stopAndReset closes the player and sets musicStopped, and GameCanvas's loop then calls play a
 * few passes later. stop, pause, stopAndReset and playIfNotEmpty return early while musicEnabled
 * is false, but play, playUrl and setVolume do not check it.
 */
package basic;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import unnamed.ResourceLoader;

public final class MusicPlayer 
{

	private static Player player;
	private static VolumeControl volumeControl;
	/**
	 * Resource path that play() opens when there is no player.
	 */
	static String musicUrl;
	/**
	 * Last level applied; each new player is given it when created.
	 */
	private static int volume;
	private static String musicType;
	private static boolean musicEnabled;
	public static boolean musicStopped;
	
	static
	{
		musicUrl = "";
		volume = 60;
	}

	public static void setMusicEnabled(boolean enabled) 
	{
		musicEnabled = enabled;
	}

	public static void loadConfig() 
	{
		Config config = ResourceLoader.loadConfig("/config.txt");
		
		// When the MUSIC_FOMAT key is missing, the type falls back to audio/X-wav.
		musicType = config.getString("MUSIC_FOMAT", "audio/X-wav");
		config.getString("SOUND_FOMAT", "audio/X-wav");
	}

	public static void play() 
	{
		try 
		{
			if (player != null) 
			{
				player.start();
			} 
			else 
			{
				// A new player is realized and prefetched before it starts, loops without end
				// (-1), and is given the stored volume.
				player = Manager.createPlayer(ResourceLoader.openStream(musicUrl), musicType);
				player.realize();
				player.prefetch();
				player.setLoopCount(-1);
				player.start();
				volumeControl = (VolumeControl) player.getControl("VolumeControl");
				volumeControl.setLevel(volume);
			}
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Closes any player, then prepares a looping player for url without starting it. A later
	 * play() starts it.
	 */
	public static void playUrl(String url, int loopCount) 
	{
		try 
		{
			stop();
			
			// stop() above does nothing while music is disabled, but the close here still runs.
			if (player != null)
				player.close();
			
			musicUrl = url;
			player = Manager.createPlayer(
					ResourceLoader.openStream(url), musicType);
			player.realize();
			player.prefetch();
			volumeControl = (VolumeControl) player.getControl("VolumeControl");
			volumeControl.setLevel(volume);
			player.setLoopCount(-1);
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Does nothing while music is disabled. Otherwise it stops the player, closes and drops it,
	 * and the game loop recreates it through play().
	 */
	public static void stopAndReset() 
	{
		if (!musicEnabled)
			return;
		
		stop();
		
		if (player != null)
			player.close();
		
		player = null;
		musicStopped = true;
		framesSinceStop = 0;
	}
	
	/**
	 * The game loop increments this while musicStopped is set; it goes back to 0 here and again
	 * when the loop restarts play.
	 */
	public static int framesSinceStop;

	public static void stop() 
	{
		if (!musicEnabled)
			return;
		
		try 
		{
			if (player != null) 
			{
				player.stop();
			}
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	public static void playIfNotEmpty() 
	{
		if (!musicEnabled)
			return;
		
		if (musicUrl != "")
		{
			stopAndReset();
		}
	}

	public static void pause() 
	{
		if (!musicEnabled)
			return;
		
		stop();
	}

	/**
	 * Without a volume control nothing changes, not even the stored volume, so the next player
	 * keeps the old level.
	 */
	public static void setVolume(int vol) 
	{
		if (volumeControl != null) 
		{
			volume = vol;
			volumeControl.setLevel(vol);
		}
	}
}
