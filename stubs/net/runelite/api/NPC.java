// Stand-in for the client that loads the plug-in: a non-player character.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor
{
	private final int id;

	public NPC(int id, String name, int size, WorldPoint location)
	{
		super(name, location);
		this.id = id;
		this.size = size;
	}

	public int getId()
	{
		return id;
	}

	/** Records the target and the action; the player does nothing more by itself. */
	public void interact(String action)
	{
		Static.getClient().interactions.add(new Client.Interaction(this, action));
	}
}
