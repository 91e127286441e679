/*
 * level is static and outlives each instance; setLevel only stores it, and refresh rebuilds the
 * lines from it, so refresh must run before the first paint. Each left or right press goes through
 * change, which sets the volume, switches the music and refreshes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.KeyState;
import basic.MusicPlayer;
import basic.Screen;

/**
 * The music level, 0 to 5: left and right change it, the right soft key calls back 2 (back).
 * The volume is the level times 20; level 0 turns the music off.
 */
public final class SettingsScreen extends Screen
{
	private static int level;
	
	private String[] lines;
	
	public static void setLevel(int level)
	{
		SettingsScreen.level = level;
	}
	
	public final void refresh()
	{
		String bar = "";
		
		for (int i = 1; i <= 5; i++)
		{
			// Level 3, for example, gives three filled squares and two empty ones.
			bar += i <= level ? "■" : "□";
		}
		
		lines = new String[] {"游戏设置", "", "音乐音量：" + level, "◀ " + bar + " ▶", "", level == 0 ? "音乐已关闭" : "音乐已开启", "左右键调节"};
	}
	
	private void change(int newLevel)
	{
		int oldLevel = level;
		level = newLevel;
		MusicPlayer.setVolume(level * 20);
		
		// Dropping to 0 stops and disables the music, rising from 0 enables and restarts it, and
		// moves between 1 and 5 only change the volume.
		if (level == 0)
		{
			MusicPlayer.stop();
			MusicPlayer.setMusicEnabled(false);
		}
		else if (oldLevel == 0)
		{
			MusicPlayer.setMusicEnabled(true);
			MusicPlayer.playIfNotEmpty();
		}
		
		refresh();
	}
	
	public final void paint(Graphics g, long frameTime)
	{
		GameUtil.fill(g, GameUtil.BACKGROUND);
		GameUtil.drawList(g, lines, -1, 40);
		GameUtil.drawSoftKeys(g, null, "返回");
		
		if (covered)
			return;
		
		// take runs before the bound check, so a left press at level 0 is cleared with no change.
		if (KeyState.take(KeyState.LEFT) && level > 0)
			change(level - 1);
		else if (KeyState.take(KeyState.RIGHT) && level < 5)
			change(level + 1);
		else if (KeyState.take(KeyState.RIGHT_SOFT))
			callBack(2, null);
	}
}
