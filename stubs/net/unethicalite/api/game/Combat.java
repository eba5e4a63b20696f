// Stand-in for the client that loads the plug-in: the combat settings and health of the local player.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public final class Combat
{
	public enum AttackStyle
	{
		FIRST,
		SECOND,
		FOURTH
	}

	private Combat()
	{
	}

	public static AttackStyle getAttackStyle()
	{
		return Static.getClient().attackStyle;
	}

	public static void setAttackStyle(AttackStyle style)
	{
		Static.getClient().attackStyle = style;
	}

	public static boolean isSpecEnabled()
	{
		return Static.getClient().specEnabled;
	}

	public static void toggleSpec()
	{
		Static.getClient().specEnabled = !Static.getClient().specEnabled;
	}

	public static int getSpecEnergy()
	{
		return Static.getClient().specEnergy;
	}

	public static int getMissingHealth()
	{
		Client client = Static.getClient();
		return client.getRealSkillLevel(Skill.HITPOINTS) - client.getBoostedSkillLevel(Skill.HITPOINTS);
	}

	public static double getHealthPercent()
	{
		Client client = Static.getClient();
		return 100.0 * client.getBoostedSkillLevel(Skill.HITPOINTS) / client.getRealSkillLevel(Skill.HITPOINTS);
	}
}
