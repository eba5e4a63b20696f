// Stand-in for the client that loads the plug-in: the game world one run or test sets up and the
// record of what the plug-in did in it. Static.getClient() answers it. Nothing in it moves or
// fights by itself.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.game.Combat;

public class Client
{
	/** One interact call of the plug-in: the NPC, tile object or item and the action it passed. */
	public record Interaction(Object target, String action)
	{
	}

	public Player localPlayer;
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> tileObjects = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> equipment = new ArrayList<>();
	public final List<Item> bank = new ArrayList<>();
	public boolean bankOpen;
	public int tickCount;
	public boolean instanced;
	public int plane;
	public final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Integer, Integer> varps = new HashMap<>();
	public final Set<WorldPoint> notWalkable = new HashSet<>();
	public final List<Prayer> rangePrayers = new ArrayList<>();
	public Combat.AttackStyle attackStyle = Combat.AttackStyle.FIRST;
	public boolean specEnabled;
	public int specEnergy = 100;

	/** Where the plug-in last sent the player. */
	public WorldPoint destination;
	public final List<Interaction> interactions = new ArrayList<>();

	private final WorldView worldView = new WorldView();

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	public List<NPC> getNpcs()
	{
		return npcs;
	}

	public NPC[] getCachedNPCs()
	{
		return npcs.toArray(new NPC[0]);
	}

	public int getTickCount()
	{
		return tickCount;
	}

	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	public int getPlane()
	{
		return plane;
	}

	/** Levels not set are those of a fully trained player. */
	public int getRealSkillLevel(Skill skill)
	{
		return realLevels.getOrDefault(skill, 99);
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		return boostedLevels.getOrDefault(skill, getRealSkillLevel(skill));
	}

	public int getVarpValue(int varp)
	{
		return varps.getOrDefault(varp, 0);
	}

	public WorldView getTopLevelWorldView()
	{
		return worldView;
	}

	/**
	 * Gives a new empty scene on each call, unlike RuneLite's loaded scene.
	 */
	public Scene getScene()
	{
		return new Scene();
	}

	/**
	 * Always null in this stub, while RuneLite gives a collision map for each plane.
	 */
	public CollisionData[] getCollisionMaps()
	{
		return null;
	}
}
