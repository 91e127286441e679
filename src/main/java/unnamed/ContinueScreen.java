package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.KeyState;
import basic.Screen;

/**
 * The pause menu over the stage. Fire calls back with the selected item's text.
 */
public final class ContinueScreen extends Screen
{
	private static final String[] ITEMS = {"继续游戏", "游戏设置", "游戏帮助", "关于我们", "回主菜单"};
	private static int selected;
	
	public static void reset()
	{
		selected = 0;
	}
	
	public final void paint(Graphics g, long frameTime)
	{
		GameUtil.drawBox(g, 60, 200);
		GameUtil.drawList(g, ITEMS, selected, 80);
		
		if (covered)
			return;
		
		selected = GameUtil.moveSelection(selected, ITEMS.length);
		
		if (KeyState.take(KeyState.FIRE))
			callBack(0, ITEMS[selected]);
	}
}
