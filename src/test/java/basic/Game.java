package basic;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once in MicroEmulator's headless mode, and drives it as the phone does:
 * key and pointer events through the display's event queue.
 */
final class Game
{
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;
	
	static BeginMidlet midlet;
	static GameCanvas canvas;
	
	interface Check
	{
		boolean ok() throws Exception;
	}
	
	static synchronized void start() throws Exception
	{
		if (midlet != null)
			return;
		
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "360", "640", "basic.BeginMidlet"});
		waitFor(new Check() { public boolean ok() { return MIDletBridge.getCurrentMIDlet() instanceof BeginMidlet; } });
		midlet = (BeginMidlet) MIDletBridge.getCurrentMIDlet();
		waitFor(new Check() { public boolean ok() { return Display.getDisplay(midlet).getCurrent() instanceof GameCanvas; } });
		canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
	}
	
	static void waitFor(Check check) throws Exception
	{
		long end = System.currentTimeMillis() + 8000;
		
		while (!check.ok())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			
			Thread.sleep(10);
		}
	}
	
	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}
	
	static void press(int keyCode) throws Exception
	{
		display().keyPressed(keyCode);
		Thread.sleep(60);
		display().keyReleased(keyCode);
		Thread.sleep(60);
	}
	
	static void keys(int[] keyCodes) throws Exception
	{
		for (int i = 0; i < keyCodes.length; i++)
		{
			press(keyCodes[i]);
		}
	}
	
	static void runOnEvents(Runnable runnable) throws Exception
	{
		Display.getDisplay(midlet).callSerially(runnable);
		Thread.sleep(100);
	}
	
	/**
	 * A field, also a private one: a static one of a Class, or one of an object.
	 */
	static Object get(Object owner, String name) throws Exception
	{
		Class type = owner instanceof Class ? (Class) owner : owner.getClass();
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
	
	static Vector entries() throws Exception
	{
		return (Vector) get(GameCanvas.class, "entries");
	}
	
	static Screen top() throws Exception
	{
		try
		{
			return (Screen) entries().elementAt(0);
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			return null;
		}
	}
	
	static void waitForTop(final Class type) throws Exception
	{
		waitFor(new Check() { public boolean ok() throws Exception { return type.isInstance(top()); } });
	}
	
	static boolean musicPlaying() throws Exception
	{
		Player player = (Player) get(MusicPlayer.class, "player");
		return player != null && player.getState() == Player.STARTED;
	}
}
