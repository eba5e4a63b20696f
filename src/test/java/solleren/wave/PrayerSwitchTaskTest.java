package solleren.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import gg.normetro.minigames.Harness;
import gg.normetro.minigames.SquireSolleRenPlugin;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.unethicalite.api.commons.Rand;
import org.junit.jupiter.api.Test;

class PrayerSwitchTaskTest
{
    private final Harness h = new Harness(2410, 5090);

    private void on(Prayer... prayers) {
        for (Prayer prayer : prayers) {
            h.client.varbits.put(prayer.getVarbit(), 1);
        }
    }

    private List<Prayer> active() {
        // The list follows Prayer's declaration order, which the expected lists match.
        return Arrays.stream(Prayer.values()).filter(PrayerSwitchTask::isPrayerActive).toList();
    }

    private List<Prayer> atWave(int wave) {
        h.wave(wave);
        h.tick();
        return active();
    }

    @Test
    void outsideTheInstanceEveryPrayerGoesOff() {
        // Outside the instance even protection prayers and Rigour go off.
        on(Prayer.PROTECT_FROM_MELEE, Prayer.RIGOUR);
        h.tick();
        assertEquals(List.of(), active());
    }

    @Test
    void inTheInstanceUntilTheCentreIsFoundItWaitsAndCountsNoAttempt() {
        h.wave(3);
        // Instanced with no centre tile, the task returns false and leaves the attempt count at 0.
        assertFalse(h.task(PrayerSwitchTask.class).run());
        assertNull(AttackHelper.centerTile);
        assertEquals(0, SquireSolleRenPlugin.attemptCount);
    }

    @Test
    void setWavesPrayAsTheWaveNeedsWithTheRangePrayers() {
        h.centre(2400, 5100);
        // Rigour comes from the client's range prayers and joins each wave's protection. The
        // missile prayer switched on here goes off at wave 3.
        h.client.rangePrayers.add(Prayer.RIGOUR);
        on(Prayer.PROTECT_FROM_MISSILES);
        // Wave 3 is one Tz-Kek, 14 two Tok-Xil, 30 two Yt-MejKot and 62 two Ket-Zek.
        assertEquals(List.of(Prayer.PROTECT_FROM_MELEE, Prayer.RIGOUR), atWave(3));
        assertEquals(List.of(Prayer.PROTECT_FROM_MISSILES, Prayer.RIGOUR), atWave(14));
        assertEquals(List.of(Prayer.PROTECT_FROM_MELEE, Prayer.RIGOUR), atWave(30));
        assertEquals(List.of(Prayer.PROTECT_FROM_MAGIC, Prayer.RIGOUR), atWave(62));
    }

    @Test
    void otherWavesPrayAgainstWhoTargetsThePlayer() {
        h.centre(2400, 5100);
        NPC blob = h.npc(SolleRenMonster.BLOB, 2420, 5090);
        blob.interacting = h.player();
        // Wave 10 mixes monsters, so the prayer follows the style of whoever targets the player.
        assertEquals(List.of(Prayer.PROTECT_FROM_MELEE), atWave(10));

        blob.interacting = null;
        h.npc(SolleRenMonster.RANGER, 2400, 5090).interacting = h.player();
        assertEquals(List.of(Prayer.PROTECT_FROM_MISSILES), atWave(10));

        // a Ket-Zek in the scene that nothing else answers for
        h.client.npcs.get(1).dead = true;
        h.npc(SolleRenMonster.MAGER, 2380, 5060);
        // Wave 40 holds MAGER, RANGER, BAT, BAT. With no live NPC targeting the player, the
        // Ket-Zek in the scene sets the magic prayer.
        assertEquals(List.of(Prayer.PROTECT_FROM_MAGIC), atWave(40));
    }

    @Test
    void atJadThePrayerFollowsHisAnimation() {
        h.centre(2400, 5100);
        NPC jad = h.npc(SolleRenMonster.JAD, 2400, 5080);
        // 2656 calls for magic protection and 2652 for missiles.
        jad.animation = 2656;
        assertEquals(List.of(Prayer.PROTECT_FROM_MAGIC), atWave(63));
        jad.animation = 2652;
        assertEquals(List.of(Prayer.PROTECT_FROM_MISSILES), atWave(63));
    }

    @Test
    void switchPrayersTurnsOffWhatIsNotWantedAndOnWhatIs() {
        on(Prayer.PIETY, Prayer.PROTECT_FROM_MELEE, Prayer.PROTECT_ITEM);
        // Piety, melee protection and Protect Item go off, and only the two wanted prayers stay
        // on.
        PrayerSwitchTask.switchPrayers(List.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MISSILES));
        assertEquals(List.of(Prayer.PROTECT_FROM_MISSILES, Prayer.RIGOUR), active());

        // one time in a hundred the switch is skipped
        Rand.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 1;
            }
        };
        assertFalse(PrayerSwitchTask.switchPrayers(List.of(Prayer.PROTECT_FROM_MAGIC)));
        assertEquals(List.of(Prayer.PROTECT_FROM_MISSILES, Prayer.RIGOUR), active());
    }
}
