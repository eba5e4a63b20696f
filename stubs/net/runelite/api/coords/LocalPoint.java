// Stand-in for the client that loads the plug-in: a point in scene units. The stand-in has no
// scene, so no world point converts to one and nothing here is ever handed one.
package net.runelite.api.coords;

import net.runelite.api.Client;

public interface LocalPoint
{
	/**
	 * Always null in this stub, while RuneLite converts any point inside the loaded scene.
	 */
	static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		return null;
	}

	int getX();

	int getY();

	int getSceneX();

	int getSceneY();
}
