// Stand-in for the client that loads the plug-in: the loaded scene, which the stand-in leaves empty.
package net.runelite.api;

public class Scene
{
	/**
	 * This stub has no planes, while RuneLite gives four planes of scene tiles.
	 */
	public Tile[][][] getTiles()
	{
		return new Tile[0][][];
	}
}
