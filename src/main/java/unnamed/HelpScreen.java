/*
 * One screen shows either the help lines or the about lines, chosen by refresh or showAbout; lines
 * stays null until one of them runs, so one must run before the first paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.KeyState;
import basic.Screen;

/**
 * The help or the about text. The right soft key or fire calls back (closes it).
 */
public final class HelpScreen extends Screen
{
	private static final String[] HELP = {"游戏帮助", "", "走出每一关的迷宫：", "方向键或2、4、6、8键", "移动一格，墙壁挡路。",
		"走到绿色出口即过关，", "并解锁下一关。", "左软键：暂停", "确定键或5键：选择"};
	private static final String[] ABOUT = {"关于游戏", "", "迷宫", "版本 1.0.0", "", "一款MIDP 2.0手机游戏，", "用方向键或触摸按钮游玩。"};
	
	private String[] lines;
	
	public final void refresh()
	{
		lines = HELP;
	}
	
	public final void showAbout()
	{
		lines = ABOUT;
	}
	
	public final void paint(Graphics g, long frameTime)
	{
		GameUtil.fill(g, GameUtil.BACKGROUND);
		// -1 matches no index, so drawList highlights no line.
		GameUtil.drawList(g, lines, -1, 20);
		GameUtil.drawSoftKeys(g, null, "返回");
		
		// With ||, a press of the right soft key means fire is not read or cleared in the same
		// frame.
		if (!covered && (KeyState.take(KeyState.RIGHT_SOFT) || KeyState.take(KeyState.FIRE)))
			callBack(0, null);
	}
}
