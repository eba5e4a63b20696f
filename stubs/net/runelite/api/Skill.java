// Stand-in for the client that loads the plug-in: the skills the plug-in reads.
package net.runelite.api;

public enum Skill
{
	ATTACK,
	HITPOINTS,
	RANGED,
	PRAYER
}
