// Stand-in for the client that loads the plug-in: records where the plug-in sends the player.
// The stand-in has no path finder, so paths answer empty.
package net.unethicalite.api.movement;

import java.util.List;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class Movement
{
	private Movement()
	{
	}

	public static void setDestination(WorldPoint point)
	{
		Static.getClient().destination = point;
	}

	public static void walkTo(WorldPoint point)
	{
		Static.getClient().destination = point;
	}

	public static List<WorldPoint> getPath(List<WorldPoint> from, WorldPoint to)
	{
		return List.of();
	}

	public static List<WorldPoint> getPath(WorldPoint to)
	{
		return List.of();
	}
}
