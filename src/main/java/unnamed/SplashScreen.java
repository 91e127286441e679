package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.GameSettings;
import basic.Screen;

/**
 * Shows the name and the logo, and calls back once when the frame time summed since setPhase
 * reaches the duration.
 */
public final class SplashScreen extends Screen
{
	private Image nameImage;
	private Image logoImage;
	private long elapsed;
	private long duration;
	private boolean done;
	
	/**
	 * Sets the time already passed, in ms: 0 restarts the splash.
	 */
	public final void setPhase(int phase)
	{
		elapsed = phase;
		done = false;
	}
	
	public final void setDuration(long duration)
	{
		this.duration = duration;
	}
	
	public final void setImages(Image nameImage, Image logoImage)
	{
		this.nameImage = nameImage;
		this.logoImage = logoImage;
	}
	
	public final void paint(Graphics g, long frameTime)
	{
		GameUtil.fill(g, 0x000000);
		int x = GameSettings.screenWidth / 2;
		
		if (nameImage != null)
			g.drawImage(nameImage, x, GameSettings.screenHeight / 4, Graphics.HCENTER | Graphics.VCENTER);
		
		if (logoImage != null)
			g.drawImage(logoImage, x, GameSettings.screenHeight * 5 / 8, Graphics.HCENTER | Graphics.VCENTER);
		
		if (covered || done)
			return;
		
		elapsed += frameTime;
		
		if (elapsed >= duration)
		{
			done = true;
			callBack(0, null);
		}
	}
}
