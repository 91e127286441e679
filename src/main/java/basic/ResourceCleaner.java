package basic;

/**
 * Run when screens and cached resources are dropped: asks for the memory to be collected.
 */
public final class ResourceCleaner
{
	public static void clean()
	{
		System.gc();
	}
}
