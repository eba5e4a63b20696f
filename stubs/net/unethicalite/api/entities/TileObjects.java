// Stand-in for the client that loads the plug-in: finds the tile objects of the stand-in client.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public final class TileObjects
{
	private TileObjects()
	{
	}

	/** The match nearest to the local player, or null. */
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Static.getClient().tileObjects.stream().filter(filter)
			.min(Comparator.comparingInt(o -> o.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
			.orElse(null);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}
}
