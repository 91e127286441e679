package basic;

/**
 * The keys held down, one bit each. Bit i stands for keyCodes[i] (config.txt key "i"); bit 0 is
 * set while no key is down.
 */
public final class KeyState
{
	public static int state;
	public static int[] keyCodes;
	
	// A direction or fire is read as its keypad digit together with its game action.
	public static final int UP = (1 << 3) | (1 << 13);
	public static final int DOWN = (1 << 9) | (1 << 14);
	public static final int LEFT = (1 << 5) | (1 << 15);
	public static final int RIGHT = (1 << 7) | (1 << 16);
	public static final int FIRE = (1 << 6) | (1 << 17);
	public static final int LEFT_SOFT = 1 << 18;
	public static final int RIGHT_SOFT = 1 << 19;
	public static final int ANY = ~(1 << 0);
	
	static
	{
		state = 1 << 0;
	}
	
	/**
	 * Whether a key of mask is down. Its bits are cleared, so one press acts once.
	 */
	public static boolean take(int mask)
	{
		if ((state & mask) == 0)
			return false;
		
		state &= ~mask;
		return true;
	}
}
