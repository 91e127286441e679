package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.Screen;

/**
 * A yes or no question: left soft key (是) calls back 1, right soft key (否) 0. refresh() sets
 * the question: closeable asks whether to close the game, otherwise whether to leave the stage.
 * A modal question hides the screens below it.
 */
public final class MessageScreen extends Screen
{
	public boolean closeable;
	public boolean modal;
	
	private String text;
	
	public MessageScreen()
	{
		closeable = true;
		refresh();
	}
	
	public final void refresh()
	{
		text = closeable ? "确定退出游戏吗？" : "放弃本关，回到主菜单吗？";
	}
	
	public final void paint(Graphics g, long frameTime)
	{
		if (modal)
			GameUtil.fill(g, 0x000000);
		
		int answer = GameUtil.ask(g, text, covered);
		
		if (answer >= 0)
			callBack(answer, null);
	}
}
