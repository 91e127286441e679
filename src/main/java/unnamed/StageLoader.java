package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.Config;
import basic.GameSettings;
import basic.KeyState;
import basic.Screen;

/**
 * Loads a stage row by row, then plays it: the directions move the player one cell, walls
 * block. Reaching the exit calls back 88, the left soft key 77 (pause).
 * Stage data: rows=N and row0 .. row(N-1), with '#' wall, '.' floor, 'S' start, 'E' exit.
 */
public final class StageLoader extends Screen
{
	private Config data;
	private String[] map;
	private int loaded;
	private int columns;
	private int playerX;
	private int playerY;
	
	public final void setStageData(Config data)
	{
		this.data = data;
	}
	
	/**
	 * Takes the stage's size, empties the map and puts the player back to the start.
	 */
	public final void start()
	{
		map = new String[data.getInt("rows", 0)];
		loaded = 0;
		columns = 0;
		playerX = 0;
		playerY = 0;
	}
	
	/**
	 * progress is the percentage last reported, 0 at first. While it is below 100 the next row
	 * is loaded and the new percentage called back, 100 with the last row.
	 */
	public final void setProgress(int progress)
	{
		if (progress >= 100)
			return;
		
		if (loaded < map.length)
		{
			String row = data.getString("row" + loaded, "");
			map[loaded] = row;
			columns = Math.max(columns, row.length());
			int start = row.indexOf('S');
			
			if (start >= 0)
			{
				playerX = start;
				playerY = loaded;
			}
			
			loaded++;
		}
		
		callBack(loaded == map.length ? 100 : loaded * 100 / map.length, null);
	}
	
	/**
	 * Outside the map counts as wall.
	 */
	private char cellAt(int x, int y)
	{
		if (y < 0 || y >= map.length || x < 0 || x >= map[y].length())
			return '#';
		
		return map[y].charAt(x);
	}
	
	public final void paint(Graphics g, long frameTime)
	{
		GameUtil.fill(g, 0x000000);
		int cell = Math.min(GameSettings.screenWidth / columns, GameSettings.screenHeight / map.length);
		int left = (GameSettings.screenWidth - cell * columns) / 2;
		int top = (GameSettings.screenHeight - cell * map.length) / 2;
		
		for (int y = 0; y < map.length; y++)
		{
			for (int x = 0; x < map[y].length(); x++)
			{
				char c = cellAt(x, y);
				g.setColor(c == '#' ? 0x606060 : c == 'E' ? 0x20C020 : 0xD0D0D0);
				g.fillRect(left + x * cell, top + y * cell, cell - 1, cell - 1);
			}
		}
		
		g.setColor(0xE02020);
		g.fillArc(left + playerX * cell + 2, top + playerY * cell + 2, cell - 5, cell - 5, 0, 360);
		GameUtil.drawSoftKeys(g, "暂停", null);
		
		if (covered)
			return;
		
		if (KeyState.take(KeyState.LEFT_SOFT))
		{
			callBack(77, null);
			return;
		}
		
		int dx = 0;
		int dy = 0;
		
		if (KeyState.take(KeyState.UP))
			dy = -1;
		else if (KeyState.take(KeyState.DOWN))
			dy = 1;
		else if (KeyState.take(KeyState.LEFT))
			dx = -1;
		else if (KeyState.take(KeyState.RIGHT))
			dx = 1;
		
		char target = cellAt(playerX + dx, playerY + dy);
		
		if ((dx != 0 || dy != 0) && target != '#')
		{
			playerX += dx;
			playerY += dy;
			
			if (target == 'E')
				callBack(88, null);
		}
	}
}
