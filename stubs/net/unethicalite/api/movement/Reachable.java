// Stand-in for the client that loads the plug-in: a tile is walkable unless a run or test marked it not.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class Reachable
{
	private Reachable()
	{
	}

	public static boolean isWalkable(WorldPoint point)
	{
		return !Static.getClient().notWalkable.contains(point);
	}
}
