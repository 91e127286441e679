package basic;

import javax.microedition.lcdui.Graphics;

/**
 * One entry of the canvas stack. paint also updates the screen: timers add frameTime and keys
 * are read there, but only while no other entry covers it.
 */
public abstract class Screen
{
	private Listener listener;
	private int callbackId;
	
	protected boolean covered;
	
	public final void setCallback(int id, Listener listener)
	{
		callbackId = id;
		this.listener = listener;
	}
	
	/**
	 * true means another entry covers this one: it still paints, but reads no keys.
	 */
	public final void setCovered(boolean covered)
	{
		this.covered = covered;
	}
	
	protected final void callBack(int arg, String msg)
	{
		if (listener != null)
			listener.onEvent(callbackId, arg, msg);
	}
	
	public abstract void paint(Graphics graphics, long frameTime);
}
