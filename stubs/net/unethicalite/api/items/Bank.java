// Stand-in for the client that loads the plug-in: whether the bank of the stand-in client is open.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public final class Bank
{
	private Bank()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().bankOpen;
	}

	public static void close()
	{
		Static.getClient().bankOpen = false;
	}
}
