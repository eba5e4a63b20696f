// Stand-in for the client that loads the plug-in: the worn items of the stand-in client.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Equipment
{
	private Equipment()
	{
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return Static.getClient().equipment.stream().anyMatch(filter);
	}

	public static boolean contains(int... ids)
	{
		return contains(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
	}
}
