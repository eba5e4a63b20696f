package gg.normetro.minigames;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.minigames.overlay.SolleRenInfoBox;
import java.util.List;
import org.junit.jupiter.api.Test;
import solleren.wave.BankTask;
import solleren.wave.EatTask;
import solleren.wave.EnterCaveTask;
import solleren.wave.JadFightTask;
import solleren.wave.PrayerSwitchTask;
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
		assertEquals(List.of(SolleRenInfoBox.class), h.overlays().stream().map(Object::getClass).toList());

		List<Class<?>> order = List.of(EatTask.class, PrayerSwitchTask.class, WaveOneToSixTask.class,
			WaveSevenToFourteenTask.class, SolleRenWaveTask.class, Wave31Task.class, JadFightTask.class,
			EnterCaveTask.class, BankTask.class);
		assertEquals(order, types(h.plugin.getTasks()));
		h.tick();
		assertEquals(order, types(h.plugin.getRanLastTick()));
	}
}
