package gg.normetro.minigames;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.minigames.overlay.SolleRenInfoBox;
import java.util.List;
import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.unethicalite.api.events.InventoryChanged;
import org.junit.jupiter.api.Test;
import solleren.wave.BankTask;
import solleren.wave.EatTask;
import solleren.wave.EnterCaveTask;
import solleren.wave.JadFightTask;
import solleren.wave.PrayerSwitchTask;
import solleren.wave.SafeSpotTask;
import solleren.wave.SafeSpotZone;
import solleren.wave.SolleRenMonster;
import solleren.wave.SolleRenState;
import solleren.wave.SolleRenWaveTask;
import solleren.wave.Wave31Task;
import solleren.wave.WaveOneToSixTask;
import solleren.wave.WaveSevenToFourteenTask;

class SquireSolleRenPluginTest
{
	private static List<Class<?>> types(List<Task> tasks)
	{
		return tasks.stream().<Class<?>>map(Object::getClass).toList();
	}

	@Test
	void startAddsTheInfoBoxAndRunsEveryTaskInPriorityOrder()
	{
		Harness h = new Harness(3200, 3200);
		// Starting adds exactly one overlay, the info box.
		assertEquals(List.of(SolleRenInfoBox.class), h.overlays().stream().map(Object::getClass).toList());

		// Tasks are kept and run in this order, eating and prayers first and SafeSpotTask last.
		// One tick runs all ten.
		List<Class<?>> order = List.of(EatTask.class, PrayerSwitchTask.class, WaveOneToSixTask.class,
			WaveSevenToFourteenTask.class, SolleRenWaveTask.class, Wave31Task.class, JadFightTask.class,
			EnterCaveTask.class, BankTask.class, SafeSpotTask.class);
		assertEquals(order, types(h.plugin.getTasks()));
		h.tick();
		assertEquals(order, types(h.plugin.getRanLastTick()));
	}

	@Test
	void startResetsTheRunAndStopRemovesTheInfoBox()
	{
		// These are leftovers from an earlier run, to show that startUp clears the counters and
		// flags, restarts the clock and sets the zone to WAVE3.
		SquireSolleRenPlugin.attemptCount = 4;
		SquireSolleRenPlugin.capesReceived = 2;
		SquireSolleRenPlugin.capeReceived = true;
		SquireSolleRenPlugin.active = true;
		SquireSolleRenPlugin.startTime = 0;
		SolleRenState.setSafeSpotZone(SafeSpotZone.WAVE40);

		Harness h = new Harness(3200, 3200);
		assertEquals(0, SquireSolleRenPlugin.attemptCount);
		assertEquals(0, SquireSolleRenPlugin.capesReceived);
		assertFalse(SquireSolleRenPlugin.capeReceived);
		assertFalse(SquireSolleRenPlugin.active);
		assertTrue(System.currentTimeMillis() - SquireSolleRenPlugin.startTime < 5000);
		assertEquals(SafeSpotZone.WAVE3, SolleRenState.getSafeSpotZone());

		h.plugin.shutDown();
		assertTrue(h.overlays().isEmpty());
	}

	@Test
	void onlyAFireCapeAddedCounts()
	{
		Harness h = new Harness(3200, 3200);
		// Removing 6570 or adding another id must not count as a cape. Only adding 6570 does.
		h.eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 6570));
		h.eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 6571));
		assertEquals(0, SquireSolleRenPlugin.capesReceived);
		assertFalse(SquireSolleRenPlugin.capeReceived);

		h.eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 6570));
		assertEquals(1, SquireSolleRenPlugin.capesReceived);
		assertTrue(SquireSolleRenPlugin.capeReceived);
	}

	private static void animate(Harness h, NPC npc, int animation, int tick)
	{
		// The tick is set before the event because the handler records client.tickCount.
		h.client.tickCount = tick;
		npc.animation = animation;
		h.eventBus.post(new AnimationChanged(npc));
	}

	@Test
	void eachMonstersAttackAnimationRecordsItsTick()
	{
		Harness h = new Harness(3200, 3200);
		NPC blob = h.npc(SolleRenMonster.BLOB, 3205, 3205);
		NPC ranger = h.npc(SolleRenMonster.RANGER, 3210, 3205);
		NPC mager = h.npc(SolleRenMonster.MAGER, 3195, 3205);
		NPC meleer = h.npc(SolleRenMonster.MELEER, 3190, 3190);

		animate(h, blob, 2625, 11);
		animate(h, ranger, 2633, 12);
		animate(h, mager, 2647, 13);
		animate(h, meleer, 2637, 14);
		assertEquals(List.of(11, 12, 13, 14), List.of(SolleRenState.getBlobAttackTick(), SolleRenState.getRangerAttackTick(),
			SolleRenState.getMagerAttackTick(), SolleRenState.getMeleerAttackTick()));

		// An animation that belongs to another monster leaves the tick unchanged: 2633 is the
		// ranger's and 2625 the blob's.
		animate(h, blob, 2633, 20);
		animate(h, meleer, 2625, 21);
		assertEquals(11, SolleRenState.getBlobAttackTick());
		assertEquals(14, SolleRenState.getMeleerAttackTick());
	}

	@Test
	void jadsAttacksRecordTheTickOnlyWhileJadStandsInTheScene()
	{
		Harness h = new Harness(3200, 3200);
		NPC jad = h.npc(SolleRenMonster.JAD, 3205, 3205);
		animate(h, jad, 2652, 30);
		assertEquals(30, SolleRenState.getJadAttackTick());
		// Both 2652 and 2656 record Jad's tick; 2637 does not.
		animate(h, jad, 2656, 31);
		assertEquals(31, SolleRenState.getJadAttackTick());
		animate(h, jad, 2637, 32);
		assertEquals(31, SolleRenState.getJadAttackTick());

		// Once Jad is gone from the NPC list, his animations record nothing.
		h.client.npcs.remove(jad);
		animate(h, jad, 2656, 33);
		assertEquals(31, SolleRenState.getJadAttackTick());
	}

	@Test
	void aGameMessageStopsAtTheHiddenStringAndOtherMessagesAreIgnored()
	{
		Harness h = new Harness(3200, 3200);
		SolleRenState.setWave(5);
		// Only GAMEMESSAGE is handled. Such a message throws NullPointerException at the
		// hidden-string lookup before the wave changes, so the wave stays 5.
		assertDoesNotThrow(() -> h.plugin.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, "Wave: 9")));
		assertThrows(NullPointerException.class,
			() -> h.plugin.onChatMessage(new ChatMessage(ChatMessageType.GAMEMESSAGE, "<col=ef1020>Wave: 9</col>")));
		assertEquals(5, SolleRenState.getWave());
	}
}
