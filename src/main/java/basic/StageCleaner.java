package basic;

/**
 * Run when screens are dropped: forgets the keys that were down, so a key still held does not
 * act on the next screen. Its release sets bit 0 again.
 */
public final class StageCleaner
{
	public static void clean()
	{
		KeyState.state = 1 << 0;
	}
}
