// Stand-in for the client that loads the plug-in: a point in scene units. The stand-in has no
// scene, so no world point converts to one.
package net.runelite.api.coords;

import net.runelite.api.Client;

public final class LocalPoint
{
	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		return null;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getSceneX()
	{
		return x >> 7;
	}

	public int getSceneY()
	{
		return y >> 7;
	}
}
