package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.KeyState;
import basic.Screen;

/**
 * The stage list. Stages above savedStage, the highest unlocked, are locked: fire on an
 * unlocked stage calls back its number, on a locked one it does nothing.
 */
public final class StageScreen extends Screen
{
	public static int savedStage;
	
	private static final int STAGES = 3;
	private static int selected;
	private static String[] labels;
	
	public static int getUnlockedStage()
	{
		return savedStage;
	}
	
	public static void setUnlockedStage(int stage)
	{
		savedStage = stage;
	}
	
	public static void showStageList()
	{
		labels = new String[STAGES + 1];
		labels[0] = "选择关卡";
		
		for (int stage = 1; stage <= STAGES; stage++)
		{
			labels[stage] = "第" + stage + "关" + (stage > savedStage ? "（未解锁）" : "");
		}
	}
	
	public static void reset()
	{
		selected = 0;
	}
	
	public static void unload()
	{
		labels = null;
	}
	
	public final void paint(Graphics g, long frameTime)
	{
		GameUtil.fill(g, GameUtil.BACKGROUND);
		GameUtil.drawList(g, labels, selected + 1, 60);
		
		if (covered)
			return;
		
		selected = GameUtil.moveSelection(selected, STAGES);
		
		if (KeyState.take(KeyState.FIRE) && selected + 1 <= savedStage)
			callBack(selected + 1, null);
	}
}
