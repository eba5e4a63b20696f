// Stand-in for the client that loads the plug-in: a scene tile. The stand-in has no scene, so
// nothing here is ever handed one.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Tile
{
	WorldPoint getWorldLocation();

	int distanceTo(WorldPoint point);

	boolean hasLineOfSightTo(Tile other);

	Point getSceneLocation();

	GameObject[] getGameObjects();

	TileObject getWallObject();

	TileObject getDecorativeObject();
}
