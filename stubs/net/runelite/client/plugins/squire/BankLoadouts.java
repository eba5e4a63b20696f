// Stand-in for the client that loads the plug-in: the loadouts config item, holding the loadout the
// user picked, and the withdrawal of a loadout from the bank.
package net.runelite.client.plugins.squire;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	private final BankLoadout selected;

	public BankLoadouts(BankLoadout selected)
	{
		this.selected = selected;
	}

	/** The loadout the user picked, or null when none of that type is picked. */
	public <T> T selected(Class<T> type)
	{
		return type.isInstance(selected) ? type.cast(selected) : null;
	}

	/** Moves what the loadout misses from the open bank into the inventory; true once it is complete. */
	public static boolean withdrawWithRetries(BankLoadout loadout, int tries)
	{
		Client client = Static.getClient();
		for (int i = 0; i < tries && Bank.isOpen() && loadout.needsToBank(); i++)
		{
			for (int id : loadout.getItemIds())
			{
				if (!Inventory.contains(id) && !Equipment.contains(id))
				{
					client.bank.stream().filter(item -> item.getId() == id).findFirst().ifPresent(item ->
					{
						client.bank.remove(item);
						client.inventory.add(item);
					});
				}
			}
		}
		return !loadout.needsToBank();
	}
}
