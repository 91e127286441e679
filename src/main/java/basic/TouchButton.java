/*
 * One 89x36 on-screen button drawn from a strip image. yOffset picks which 36-pixel band of the
 * image shows through a clip at (x, y), and contains tests a point against the button grown by 5
 * pixels on each side.
 */
package basic;

import javax.microedition.lcdui.Graphics;

final class TouchButton
{
	int x0;
	
	int yOffset;
	
	int x;
	int y;
	
	boolean pressed;
	
	TouchButton(TouchPad touchPad)
	{
		super();
	}
	
	public final boolean contains(int x, int y)
	{
		// Example: for x 22 the test is x > 17 and x < 116, so touches from 18 to 115 count.
		if (x > this.x - 5
				&& x < (this.x+89) + 5
				&& y > this.y - 5 
				&& y < (this.y+36) + 5)
			return true;
		else
			return false;
	}
	
	public final void paint(Graphics graphics)
	{
		if(pressed)
		{
			graphics.setClip(x, y, 89, 36);
			graphics.drawImage(TouchPad.touchBImage, x, y-yOffset, Graphics.LEFT | Graphics.TOP);
		}
		else
		{
			graphics.setClip(x, y, 89, 36);
			graphics.drawImage(TouchPad.touchAImage, x, y-yOffset, Graphics.LEFT | Graphics.TOP);
		}
		
	}
}
