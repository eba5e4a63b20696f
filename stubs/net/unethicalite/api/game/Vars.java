// Stand-in for the client that loads the plug-in: the varbits of the stand-in client.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public final class Vars
{
	private Vars()
	{
	}

	public static int getBit(int varbit)
	{
		return Static.getClient().varbits.getOrDefault(varbit, 0);
	}
}
