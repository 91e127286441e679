/*
 * Paints the loading panel: the stage number and percentage as centred text, then an outlined bar
 * 40 px in from each side whose filled part grows with the percentage; refresh sets it back to
 * empty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.GameSettings;
import basic.MainController;
import basic.Screen;

/**
 * Shown while a stage loads: its number and the percentage loaded. It calls nothing back.
 */
public final class ChoiceScreen extends Screen
{
	private int percent;
	
	public final void refresh()
	{
		percent = 0;
	}
	
	public final void setProgress(int percent)
	{
		this.percent = percent;
	}
	
	public final void paint(Graphics g, long frameTime)
	{
		GameUtil.fill(g, GameUtil.BACKGROUND);
		int y = GameSettings.screenHeight / 3;
		GameUtil.drawText(g, "第" + MainController.stageNumber + "关", y, GameUtil.TEXT);
		GameUtil.drawText(g, "载入中 " + percent + "%", y + 40, GameUtil.TEXT);
		g.drawRect(40, y + 80, GameSettings.screenWidth - 80, 16);
		// Multiplying before dividing keeps partial progress visible: at 360 px wide the bar is
		// 280, so 50 fills 140.
		g.fillRect(40, y + 80, (GameSettings.screenWidth - 80) * percent / 100, 16);
	}
}
