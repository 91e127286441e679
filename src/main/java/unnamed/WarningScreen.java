package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.Screen;

/**
 * Asks whether to play music: left soft key (是) calls back 1, right soft key (否) 0.
 */
public final class WarningScreen extends Screen
{
	public final void paint(Graphics g, long frameTime)
	{
		int answer = GameUtil.ask(g, "是否开启音乐？", covered);
		
		if (answer >= 0)
			callBack(answer, null);
	}
}
