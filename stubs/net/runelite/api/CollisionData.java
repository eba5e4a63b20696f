// Stand-in for the client that loads the plug-in: the collision flags of a plane.
package net.runelite.api;

public interface CollisionData
{
	int[][] getFlags();
}
