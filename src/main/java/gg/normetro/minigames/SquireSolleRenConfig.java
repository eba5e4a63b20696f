package gg.normetro.minigames;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.BankLoadouts;

@ConfigGroup("squiresolleren")
public interface SquireSolleRenConfig extends Config
{
	/**
	 * The default holds no loadout; with it EnterCaveTask never enters the cave, while BankTask
	 * still walks to the bank and logs an error there.
	 */
	@ConfigItem(
			keyName = "bankLoadout",
			name = "Bank loadout",
			description = "The items to withdraw before entering the cave"
	)
	default BankLoadouts bankLoadout()
	{
		return new BankLoadouts(null);
	}

	/**
	 * On by default, so once a cape is counted no further bank trip starts.
	 */
	@ConfigItem(
			keyName = "stopAfterCape",
			name = "Stop after cape",
			description = "Stop banking and entering the cave once a fire cape is received"
	)
	default boolean stopAfterCape()
	{
		return true;
	}

	@ConfigItem(
			keyName = "avoidDefXp",
			name = "Avoid Defence XP",
			description = "Keep the attack style on the Jad healers instead of switching to the fourth style"
	)
	default boolean avoidDefXp()
	{
		return false;
	}
}
