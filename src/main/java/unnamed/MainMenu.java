/*
 * Draws the menu in two phases: intro mode with the title centred and a prompt, then the list with
 * the title at the top. The constructor sets the static instance and release clears it with the
 * title; prepare resets the selection and loads the title, which stays null if the image is
 * missing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.GameSettings;
import basic.KeyState;
import basic.MusicPlayer;
import basic.Screen;

/**
 * The main menu. In intro mode it first shows the title until any key, then starts the menu
 * music. Fire calls back with the selected item's text.
 */
public final class MainMenu extends Screen
{
	public static MainMenu instance;
	public static boolean musicOn;
	
	private static final String[] ITEMS = {"开始游戏", "游戏设置", "游戏帮助", "关于游戏", "更多目录", "退出游戏"};
	private static int selected;
	private static Image title;
	
	public boolean introMode;
	
	public MainMenu()
	{
		instance = this;
	}
	
	public static void prepare()
	{
		selected = 0;
		title = ResourceLoader.loadImage("/name.png");
	}
	
	public static void release()
	{
		title = null;
		instance = null;
	}
	
	public final void paint(Graphics g, long frameTime)
	{
		GameUtil.fill(g, GameUtil.BACKGROUND);
		
		if (title != null)
			g.drawImage(title, GameSettings.screenWidth / 2, introMode ? GameSettings.screenHeight / 3 : 10, Graphics.HCENTER | (introMode ? Graphics.VCENTER : Graphics.TOP));
		
		if (introMode)
		{
			GameUtil.drawText(g, "按任意键开始", GameSettings.screenHeight * 2 / 3, GameUtil.TEXT);
			
			// ANY covers every bit but 0, so the first key of any kind leaves intro mode, and take
			// clears it so the same press is not read again.
			if (!covered && KeyState.take(KeyState.ANY))
			{
				introMode = false;
				MusicPlayer.playIfNotEmpty();
			}
			
			// Returning here keeps this frame from drawing the list or reading menu keys.
			return;
		}
		
		GameUtil.drawList(g, ITEMS, selected, 110);
		
		if (covered)
			return;
		
		// selected is static, so it outlives this instance until prepare resets it.
		selected = GameUtil.moveSelection(selected, ITEMS.length);
		
		if (KeyState.take(KeyState.FIRE))
			callBack(0, ITEMS[selected]);
	}
}
