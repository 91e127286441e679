package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import basic.GameSettings;
import basic.KeyState;

/**
 * What the screens share: the image cache, drawing in the game area (sw x sh) and moving a
 * menu selection.
 */
public final class GameUtil
{
	public static final int BACKGROUND = 0x102040;
	public static final int TEXT = 0xFFFFFF;
	
	private static final int HIGHLIGHT = 0xE0A020;
	private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	private static final int LINE = FONT.getHeight() + 10;
	
	public static void clearCache()
	{
		ResourceLoader.images.clear();
	}
	
	public static void fill(Graphics g, int colour)
	{
		g.setColor(colour);
		g.fillRect(0, 0, GameSettings.screenWidth, GameSettings.screenHeight);
	}
	
	/**
	 * A bordered box across the game area, from y for height pixels, to draw over other screens.
	 */
	public static void drawBox(Graphics g, int y, int height)
	{
		g.setColor(BACKGROUND);
		g.fillRect(20, y, GameSettings.screenWidth - 40, height);
		g.setColor(TEXT);
		g.drawRect(20, y, GameSettings.screenWidth - 40, height);
	}
	
	public static void drawText(Graphics g, String text, int y, int colour)
	{
		g.setFont(FONT);
		g.setColor(colour);
		g.drawString(text, GameSettings.screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
	}
	
	/**
	 * Draws the lines centred from y down, the selected one on a bar (-1: none).
	 */
	public static void drawList(Graphics g, String[] lines, int selected, int y)
	{
		for (int i = 0; i < lines.length; i++)
		{
			if (i == selected)
			{
				g.setColor(HIGHLIGHT);
				g.fillRect(60, y - 5, GameSettings.screenWidth - 120, LINE);
			}
			
			drawText(g, lines[i], y, i == selected ? BACKGROUND : TEXT);
			y += LINE;
		}
	}
	
	/**
	 * A message in a box over the middle of the game area.
	 */
	public static void drawMessage(Graphics g, String text)
	{
		int y = GameSettings.screenHeight / 3;
		drawBox(g, y, 100);
		drawText(g, text, y + 38, TEXT);
	}
	
	/**
	 * Draws a yes or no question and returns the answer: 1 for the left soft key (是), 0 for the
	 * right one (否), -1 while neither is pressed or the screen is covered.
	 */
	public static int ask(Graphics g, String text, boolean covered)
	{
		drawMessage(g, text);
		drawSoftKeys(g, "是", "否");
		
		if (covered)
			return -1;
		
		if (KeyState.take(KeyState.LEFT_SOFT))
			return 1;
		
		if (KeyState.take(KeyState.RIGHT_SOFT))
			return 0;
		
		return -1;
	}
	
	/**
	 * Labels the soft keys in the bottom corners of the game area; null leaves one blank.
	 */
	public static void drawSoftKeys(Graphics g, String left, String right)
	{
		g.setFont(FONT);
		g.setColor(TEXT);
		int y = GameSettings.screenHeight - 4;
		
		if (left != null)
			g.drawString(left, 6, y, Graphics.LEFT | Graphics.BOTTOM);
		
		if (right != null)
			g.drawString(right, GameSettings.screenWidth - 6, y, Graphics.RIGHT | Graphics.BOTTOM);
	}
	
	/**
	 * Moves a selection of count items one up or down on the direction keys, wrapping round.
	 */
	public static int moveSelection(int selected, int count)
	{
		if (KeyState.take(KeyState.UP))
			return (selected + count - 1) % count;
		
		if (KeyState.take(KeyState.DOWN))
			return (selected + 1) % count;
		
		return selected;
	}
}
