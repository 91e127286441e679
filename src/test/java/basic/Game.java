package basic;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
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
	
	static void tap(int x, int y) throws Exception
	{
		display().pointerPressed(x, y);
		Thread.sleep(60);
		display().pointerReleased(x, y);
		Thread.sleep(60);
	}
	
	static void keys(int[] keyCodes) throws Exception
	{
		for (int i = 0; i < keyCodes.length; i++)
		{
			press(keyCodes[i]);
		}
	}
	
	/**
	 * Runs it on the event thread, as the phone calls the canvas, and waits until it has run.
	 */
	static void runOnEvents(final Runnable runnable) throws Exception
	{
		final boolean[] done = new boolean[1];
		Display.getDisplay(midlet).callSerially(new Runnable() { public void run() { runnable.run(); done[0] = true; } });
		waitFor(new Check() { public boolean ok() { return done[0]; } });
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
	
	/**
	 * Moves a menu's selection down one, fires, and waits for screen to come on top.
	 */
	static void selectNext(Class screen) throws Exception
	{
		press(DOWN);
		press(FIRE);
		waitForTop(screen);
	}
	
	static boolean musicPlaying() throws Exception
	{
		Player player = (Player) get(MusicPlayer.class, "player");
		return player != null && player.getState() == Player.STARTED;
	}
	
	static void waitForMusic() throws Exception
	{
		waitFor(new Check() { public boolean ok() throws Exception { return musicPlaying(); } });
	}
	
	static void waitForKeys(final int state) throws Exception
	{
		waitFor(new Check() { public boolean ok() { return KeyState.state == state; } });
	}
	
	/**
	 * The colour at x, y when the canvas paints now.
	 */
	static int pixel(int x, int y) throws Exception
	{
		final Image image = Image.createImage(360, 640);
		runOnEvents(new Runnable() { public void run() { canvas.paint(image.getGraphics()); } });
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
