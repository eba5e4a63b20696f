// Stand-in for the client that loads the plug-in: an NPC or a player, as a run or test places it.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Actor
{
	private final String name;
	public WorldPoint location;
	public int size = 1;
	public boolean dead;
	public boolean moving;
	public int animation = -1;
	public Actor interacting;

	public Actor(String name, WorldPoint location)
	{
		this.name = name;
		this.location = location;
	}

	public String getName()
	{
		return name;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	/** The square of the actor's size whose south-west tile is its location. */
	public WorldArea getWorldArea()
	{
		return new WorldArea(location, size, size);
	}

	/**
	 * Always null in this stub, while RuneLite gives the actor's local scene position.
	 */
	public LocalPoint getLocalLocation()
	{
		return null;
	}

	public WorldView getWorldView()
	{
		return Static.getClient().getTopLevelWorldView();
	}

	public boolean isDead()
	{
		return dead;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public int getAnimation()
	{
		return animation;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	@Override
	public String toString()
	{
		return name + " at " + location;
	}
}
