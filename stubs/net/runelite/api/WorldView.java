// Stand-in for the client that loads the plug-in: the world view that areas are measured in.
package net.runelite.api;

public class WorldView
{
}
