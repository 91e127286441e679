/*
 * Seven touch buttons at fixed positions from y 360 down, turning pointer presses into
 * KeyState.state bits. init loads the two button images and places each button with its own
 * 36-pixel band through yOffset; it must run before paint or either handler, which use the static
 * buttons. handlePress sets bits for every button that contains the point and marks the rest
 * unpressed, while handleRelease clears every touch bit wherever the release happens.
 */
package basic;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ResourceLoader;

public final class TouchPad 
{
	/**
	 * touchAImage draws buttons at rest, touchBImage pressed ones.
	 */
	public static Image touchAImage;
	public static Image touchBImage;
	
	private static TouchButton buttonA;
	private static TouchButton buttonB;
	private static TouchButton buttonC;
	private static TouchButton buttonD;
	private static TouchButton buttonE;
	private static TouchButton buttonF;
	private static TouchButton buttonG;
	
	public final void init()
	{
		touchAImage = ResourceLoader.loadImage("/touchA.png");
		touchBImage = ResourceLoader.loadImage("/touchB.png");
		
		// yOffset goes up in steps of 36, so each button shows a different band of the shared
		// images.
		buttonA = new TouchButton(this);
		buttonA.x0 = 0;
		buttonA.yOffset = 0;
		buttonA.x = 22;
		buttonA.y = 376;
		
		buttonB = new TouchButton(this);
		buttonB.x0 = 0;
		buttonB.yOffset = 36;
		buttonB.x = 245;
		buttonB.y = 376;
		
		buttonD = new TouchButton(this);
		buttonD.x0 = 0;
		buttonD.yOffset = 72;
		buttonD.x = 139;
		buttonD.y = 428;
		
		buttonE = new TouchButton(this);
		buttonE.x0 = 0;
		buttonE.yOffset = 108;
		buttonE.x = 139;
		buttonE.y = 560;
		
		buttonF = new TouchButton(this);
		buttonF.x0 = 0;
		buttonF.yOffset = 144;
		buttonF.x = 19;
		buttonF.y = 495;
		
		buttonG = new TouchButton(this);
		buttonG.x0 = 0;
		buttonG.yOffset = 180;
		buttonG.x = 258;
		buttonG.y = 495;
		
		buttonC = new TouchButton(this);
		buttonC.x0 = 0;
		buttonC.yOffset = 216;
		buttonC.x = 139;
		buttonC.y = 495;
	}
	
	public static void handlePress(int x, int y)
	{
		// Buttons C to G each set two bits, for example C sets 6 and 17, so one touch counts for
		// both slots; A and B set one bit each (18 and 19). Set bits stay set until something
		// clears them, such as handleRelease.
		if (buttonC.contains(x, y)) 
		{
			buttonC.pressed = true;
			KeyState.state |= 1 << 6;
			KeyState.state |= 1 << 17;
		}
		else 
		{
			buttonC.pressed = false;
		}
		if (buttonD.contains(x, y)) 
		{
			buttonD.pressed = true;
			KeyState.state |= 1 << 3;
			KeyState.state |= 1 << 13;
		}
		else 
		{
			buttonD.pressed = false;
		}
		if (buttonE.contains(x, y)) 
		{
			buttonE.pressed = true;
			KeyState.state |= 1 << 9;
			KeyState.state |= 1 << 14;
		}
		else 
		{
			buttonE.pressed = false;
		}
		if (buttonF.contains(x, y)) 
		{
			buttonF.pressed = true;
			KeyState.state |= 1 << 5;
			KeyState.state |= 1 << 15;
		}
		else 
		{
			buttonF.pressed = false;
		}
		if (buttonG.contains(x, y)) 
		{
			buttonG.pressed = true;
			KeyState.state |= 1 << 7;
			KeyState.state |= 1 << 16;
		}
		else 
		{
			buttonG.pressed = false;
		}
		if (buttonA.contains(x, y)) 
		{
			buttonA.pressed = true;
			KeyState.state |= 1 << 18;
		}
		else 
		{
			buttonA.pressed = false;
		}
		if (buttonB.contains(x, y)) 
		{
			buttonB.pressed = true;
			KeyState.state |= 1 << 19;
		}
		else 
		{
			buttonB.pressed = false;
		}
	}
	
	public static void handleRelease() 
	{
		// These bits are shared with keyPressed, so a release also clears a bit that a held
		// hardware key set.
		KeyState.state &= ~(1 << 6);
		KeyState.state &= ~(1 << 17);
		buttonC.pressed = false;

		KeyState.state &= ~(1 << 3);
		KeyState.state &= ~(1 << 13);
		buttonD.pressed = false;

		KeyState.state &= ~(1 << 9);
		KeyState.state &= ~(1 << 14);
		buttonE.pressed = false;

		KeyState.state &= ~(1 << 5);
		KeyState.state &= ~(1 << 15);
		buttonF.pressed = false;

		KeyState.state &= ~(1 << 7);
		KeyState.state &= ~(1 << 16);
		buttonG.pressed = false;

		KeyState.state &= ~(1 << 18);
		buttonA.pressed = false;

		KeyState.state &= ~(1 << 19);
		buttonB.pressed = false;
	}
	
	/**
	 * Fills the 360x280 pad area first. Each button then sets its own clip, and the clip is not
	 * restored afterwards.
	 */
	public static void paint(Graphics graphics)
	{
		graphics.setClip(0, 360, 360, 280);
		graphics.setColor(255);
		graphics.fillRect(0, 360, 360, 280);
		buttonC.paint(graphics);
		buttonD.paint(graphics);
		buttonE.paint(graphics);
		buttonF.paint(graphics);
		buttonG.paint(graphics);
		buttonA.paint(graphics);
		buttonB.paint(graphics);
	}
	
}
