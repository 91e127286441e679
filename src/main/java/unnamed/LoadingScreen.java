package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.KeyState;
import basic.Screen;

/**
 * Shown over the paused screen when the game comes back from an interruption. Any key calls
 * back.
 */
public final class LoadingScreen extends Screen
{
	public final void paint(Graphics g, long frameTime)
	{
		GameUtil.drawMessage(g, "按任意键继续");
		
		if (!covered && KeyState.take(KeyState.ANY))
			callBack(0, null);
	}
}
