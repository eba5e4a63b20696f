// Stand-in for the client that loads the plug-in: the prayers the plug-in names, each with the
// varbit that is 1 while it is on. The numbers are the stand-in's own.
package net.runelite.api;

public enum Prayer
{
	PROTECT_ITEM,
	STEEL_SKIN,
	ULTIMATE_STRENGTH,
	INCREDIBLE_REFLEXES,
	PROTECT_FROM_MAGIC,
	PROTECT_FROM_MISSILES,
	PROTECT_FROM_MELEE,
	EAGLE_EYE,
	MYSTIC_MIGHT,
	CHIVALRY,
	PIETY,
	RIGOUR,
	AUGURY;

	public int getVarbit()
	{
		return 4100 + ordinal();
	}
}
