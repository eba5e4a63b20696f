// Stand-in for the client that loads the plug-in: prayers are on while their varbit is 1.
package net.unethicalite.api.widgets;

import java.util.List;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.client.Static;

public final class Prayers
{
	private Prayers()
	{
	}

	/** Flips the prayer; the flag the plug-in passes changes nothing here. */
	public static void toggle(Prayer prayer, boolean flag)
	{
		Static.getClient().varbits.put(prayer.getVarbit(), 1 - Vars.getBit(prayer.getVarbit()));
	}

	public static void disableAll()
	{
		for (Prayer prayer : Prayer.values())
		{
			Static.getClient().varbits.put(prayer.getVarbit(), 0);
		}
	}

	public static int getPoints()
	{
		return Skills.getBoostedLevel(Skill.PRAYER);
	}

	/** The ranged-boost prayers the player has. */
	public static List<Prayer> getRangePrayers()
	{
		return Static.getClient().rangePrayers;
	}
}
