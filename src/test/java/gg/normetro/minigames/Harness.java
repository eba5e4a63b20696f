package gg.normetro.minigames;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.client.Static;
import solleren.wave.AttackHelper;
import solleren.wave.SafeSpotZone;
import solleren.wave.SolleRenMonster;
import solleren.wave.SolleRenState;

/** Starts the plug-in on a fresh stand-in client as the client does, and sets up its world. */
public final class Harness
{
	private static final Map<SolleRenMonster, Integer> SIZES = Map.of(SolleRenMonster.BAT, 1, SolleRenMonster.BLOB, 2,
		SolleRenMonster.SMALL_BLOB, 1, SolleRenMonster.RANGER, 3, SolleRenMonster.MELEER, 4, SolleRenMonster.MAGER, 5,
		SolleRenMonster.JAD, 5);

	public final Client client = new Client();
	public final SquireSolleRenPlugin plugin = new SquireSolleRenPlugin();
	public final Injector injector;
	public final EventBus eventBus;

	public Harness(int x, int y)
	{
		client.localPlayer = new Player("Player", new WorldPoint(x, y, 0));
		// The client is set before the plug-in starts because the tasks and SolleRenState read it
		// through Static.
		Static.setClient(client);
		// never the one number in a hundred on which PrayerSwitchTask skips a switch
		Rand.random = new Random()
		{
			@Override
			public int nextInt(int bound)
			{
				return 0;
			}
		};
		// These statics outlive each Harness. Without the resets, one test's wave and centre tile
		// would leak into the next.
		SolleRenState.setWave(0);
		AttackHelper.centerTile = null;
		// Members are injected and the plug-in joins the bus before startUp, as the client does
		// it.
		injector = Guice.createInjector(plugin);
		injector.injectMembers(plugin);
		eventBus = injector.getInstance(EventBus.class);
		eventBus.register(plugin);
		plugin.startUp();
	}

	public Player player()
	{
		return client.localPlayer;
	}

	public void config(String key, Object value)
	{
		injector.getInstance(ConfigManager.class).setConfiguration("squiresolleren", key, value);
	}

	public List<Overlay> overlays()
	{
		return injector.getInstance(OverlayManager.class).getOverlays();
	}

	public <T extends Task> T task(Class<T> type)
	{
		return type.cast(plugin.getTasks().stream().filter(type::isInstance).findFirst().orElseThrow());
	}

	public void tick()
	{
		// The tick count rises before the event so tasks see the new tick. The interactions are
		// cleared so that interacted reports only this tick.
		client.tickCount++;
		client.interactions.clear();
		eventBus.post(new GameTick());
	}

	/** Runs one task the plug-in created, alone: SafeSpotTask, which runs last, moves the player after the others. */
	public void run(Class<? extends Task> type)
	{
		client.interactions.clear();
		task(type).run();
	}

	public NPC npc(SolleRenMonster monster, int x, int y)
	{
		// This always uses the monster's first id.
		return npc(monster.getIds()[0], monster.getNpcName(), SIZES.get(monster), x, y);
	}

	public NPC npc(int id, String name, int size, int x, int y)
	{
		NPC npc = new NPC(id, name, size, new WorldPoint(x, y, 0));
		client.npcs.add(npc);
		return npc;
	}

	/** The player in the cave's instance at this wave, as the wave message sets it. */
	public void wave(int wave)
	{
		client.instanced = true;
		SolleRenState.setSafeSpotZone(SafeSpotZone.values()[wave]);
		SolleRenState.setWave(wave);
	}

	/** The tiles PrayerSwitchTask derives from the cave's centre, as its lookup would set them. */
	public void centre(int x, int y)
	{
		// Every tile is a fixed offset from the centre: centre(2400, 5100) puts safeTile at (2400,
		// 5075) and targetTile at (2404, 5071).
		AttackHelper.centerTile = new WorldPoint(x, y, 0);
		AttackHelper.safeTile = new WorldPoint(x, y - 25, 0);
		AttackHelper.targetTile = new WorldPoint(x + 4, y - 29, 0);
		AttackHelper.startTile = new WorldPoint(x + 3, y - 35, 0);
		AttackHelper.destinationTile = new WorldPoint(x, y - 24, 0);
		AttackHelper.lastTile = new WorldPoint(x + 3, y - 18, 0);
	}

	/** The target of the one interaction of the last tick, or null. */
	public Object interacted()
	{
		// When a tick made several interactions, only the last one is reported.
		return client.interactions.isEmpty() ? null : client.interactions.get(client.interactions.size() - 1).target();
	}
}
