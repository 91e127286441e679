package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.GameSettings;
import basic.KeyState;
import basic.Screen;

/**
 * Asks whether to play music: left soft key (是) calls back 1, right soft key (否) 0.
 */
public final class WarningScreen extends Screen
{
	public final void paint(Graphics g, long frameTime)
	{
		int y = GameSettings.screenHeight / 3;
		GameUtil.drawBox(g, y, 100);
		GameUtil.drawText(g, "是否开启音乐？", y + 38, GameUtil.TEXT);
		GameUtil.drawSoftKeys(g, "是", "否");
		
		if (covered)
			return;
		
		if (KeyState.take(KeyState.LEFT_SOFT))
			callBack(1, null);
		else if (KeyState.take(KeyState.RIGHT_SOFT))
			callBack(0, null);
	}
}
