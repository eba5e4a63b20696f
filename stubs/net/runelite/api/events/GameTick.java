// Stand-in for the client that loads the plug-in: posted once each game tick.
package net.runelite.api.events;

public class GameTick
{
}
