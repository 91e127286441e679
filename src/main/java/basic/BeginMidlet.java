package basic;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It makes the one MainController, which does the rest.
 */
public final class BeginMidlet extends MIDlet
{
	private MainController controller;
	
	protected final void startApp()
	{
		if (controller == null)
			controller = new MainController(this);
		
		controller.init();
	}
	
	/**
	 * Interruptions reach the canvas's hideNotify and showNotify instead.
	 */
	protected final void pauseApp()
	{
	}
	
	protected final void destroyApp(boolean unconditional)
	{
		MusicPlayer.stop();
		GameCanvas.stopLoop();
	}
	
	public final void openUrl(String url)
	{
		try
		{
			platformRequest(url);
		}
		catch (ConnectionNotFoundException ex)
		{
			ex.printStackTrace();
		}
	}
}
