// Stand-in for the client that loads the plug-in: random numbers, from a source a test may replace.
package net.unethicalite.api.commons;

import java.util.Random;

public final class Rand
{
	public static Random random = new Random();

	private Rand()
	{
	}

	/** A number from min up to, not including, max. */
	public static int nextInt(int min, int max)
	{
		return min + random.nextInt(max - min);
	}
}
