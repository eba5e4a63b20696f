// Stand-in for the client that loads the plug-in: the stand-in has no scene tiles, so none surround a point.
package net.unethicalite.api.scene;

import java.util.List;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;

public final class Tiles
{
	private Tiles()
	{
	}

	public static List<Tile> getSurrounding(WorldPoint point, int radius)
	{
		return List.of();
	}
}
