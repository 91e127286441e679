/*
 * Holds screen size and font metrics, which load reads from /config.txt. Where a key is missing,
 * it falls back to widths measured with the default font.
 */
package basic;

import javax.microedition.lcdui.Font;

import unnamed.ResourceLoader;

public final class GameSettings 
{
	public static int screenWidth;
	public static int screenHeight;
	public static int unitFontWidth;
	public static int unitFontHeight;
	public static int asciiFontWidth;
	public static int asciiFontHeight;
	
	static
	{
		screenWidth = 0;
		screenHeight = 0;
		unitFontWidth = 0;
		unitFontHeight = 0;
		asciiFontWidth = 0;
		asciiFontHeight = 0;		
	}
	
	public static void load()
	{
		Config config = ResourceLoader.loadConfig("/config.txt");
		
		screenWidth = config.getInt("sw", 0);
		screenHeight = config.getInt("sh", 0);
		unitFontWidth = config.getInt("ufw", Font.getDefaultFont().stringWidth("好"));
		// Each height defaults to its width plus one. Example: with no ufh key and a 12 px wide
		// glyph, unitFontHeight is 13.
		unitFontHeight = config.getInt("ufh", unitFontWidth+1);
		asciiFontWidth = config.getInt("afw", Font.getDefaultFont().stringWidth("m"));
		asciiFontHeight = config.getInt("afh", asciiFontWidth+1);
		config.getInt("elh", Font.getDefaultFont().getHeight());
	}
}
