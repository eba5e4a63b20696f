// Stand-in for the client that loads the plug-in: a loadout the user set up, by the item ids it needs.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Arrays;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public class BankLoadout
{
	private final int[] itemIds;

	public BankLoadout(int... itemIds)
	{
		this.itemIds = itemIds;
	}

	public int[] getItemIds()
	{
		return itemIds;
	}

	/** True while the inventory and equipment lack any item of the loadout. */
	public boolean needsToBank()
	{
		return Arrays.stream(itemIds).anyMatch(id -> !Inventory.contains(id) && !Equipment.contains(id));
	}
}
