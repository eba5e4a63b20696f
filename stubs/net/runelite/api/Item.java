// Stand-in for the client that loads the plug-in: an item in the inventory, equipment or bank.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import net.unethicalite.client.Static;

public class Item
{
	private final int id;
	private final String name;
	private final List<String> actions;

	public Item(int id, String name, String... actions)
	{
		this.id = id;
		this.name = name;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	/** Records the item and the action. */
	public void interact(String action)
	{
		Static.getClient().interactions.add(new Client.Interaction(this, action));
	}

	@Override
	public String toString()
	{
		return name;
	}
}
