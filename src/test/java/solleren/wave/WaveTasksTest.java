/*
 * Drives the wave tasks through a Harness world and checks, tick by tick, which NPC the player
 * attacks, where it is sent to walk and which combat settings change. Each test sets a wave number
 * and places NPCs by type and tile. It then changes one thing at a time (an NPC moved, killed,
 * removed or set moving) and asserts the new choice, so each step depends on the state the earlier
 * steps left. JUnit creates a new instance, and so a new Harness, for every test method.
 */
package solleren.wave;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.minigames.Harness;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.game.Combat;
import org.junit.jupiter.api.Test;

class WaveTasksTest
{
    private final Harness h = new Harness(2410, 5090);

    @Test
    void wavesOneToSixAttackTheBatFirstThenTheSmallBlobThenTheBlob() {
        h.wave(5);
        NPC bat = h.npc(SolleRenMonster.BAT, 2415, 5090);
        NPC blob = h.npc(SolleRenMonster.BLOB, 2405, 5090);
        h.tick();
        assertEquals(bat, h.interacted());

        // Once the player is already interacting with the chosen target, the tick starts no new
        // attack.
        h.player().interacting = bat;
        h.tick();
        assertNull(h.interacted());

        h.player().interacting = null;
        h.client.npcs.remove(bat);
        // The small blob at x 2420 is farther than the blob at x 2405 yet is picked next, so
        // distance alone does not decide the order.
        NPC small = h.npc(SolleRenMonster.SMALL_BLOB, 2420, 5090);
        h.tick();
        assertEquals(small, h.interacted());
        small.dead = true;
        h.tick();
        assertEquals(blob, h.interacted());

        h.client.instanced = false;
        h.tick();
        assertNull(h.interacted());
        // instanced is still false, so this step also runs outside an instance.
        h.wave(7);
        h.client.npcs.remove(blob);
        h.tick();
        assertNull(h.interacted());
    }

    @Test
    void wavesSevenToFourteenSetTheSecondStyleAndAttackANearBatThenRangerSmallBlobAndBlob() {
        h.wave(12);
        NPC bat = h.npc(SolleRenMonster.BAT, 2416, 5090);
        NPC ranger = h.npc(SolleRenMonster.RANGER, 2400, 5090);
        NPC small = h.npc(SolleRenMonster.SMALL_BLOB, 2420, 5095);
        NPC blob = h.npc(SolleRenMonster.BLOB, 2420, 5080);
        h.tick();
        assertEquals(Combat.AttackStyle.SECOND, h.client.attackStyle);
        assertEquals(bat, h.interacted());

        // Moving the bat from x 2416 to x 2417 is enough to pass it over for the ranger at x 2400.
        bat.location = new WorldPoint(2417, 5090, 0);
        h.tick();
        assertEquals(ranger, h.interacted());
        h.client.npcs.remove(ranger);
        h.tick();
        assertEquals(small, h.interacted());
        h.client.npcs.remove(small);
        h.tick();
        assertEquals(blob, h.interacted());
    }

    @Test
    void wavesFifteenToThirtyEscapeTheMeleerThenAttackItOnceItStandsStill() {
        h.centre(2400, 5100);
        h.wave(20);
        NPC meleer = h.npc(SolleRenMonster.MELEER, 2411, 5091);
        h.run(SolleRenWaveTask.class);
        assertEquals(AttackHelper.targetTile, h.client.destination);
        assertNull(h.interacted());

        meleer.location = new WorldPoint(2405, 5072, 0);
        // Far away and moving, the meleer makes the walk go to safeTile instead of targetTile.
        meleer.moving = true;
        h.run(SolleRenWaveTask.class);
        assertEquals(AttackHelper.safeTile, h.client.destination);

        meleer.location = new WorldPoint(2420, 5090, 0);
        meleer.moving = false;
        h.tick();
        assertEquals(meleer, h.interacted());

        NPC ranger = h.npc(SolleRenMonster.RANGER, 2400, 5095);
        h.tick();
        assertEquals(ranger, h.interacted());
    }

    @Test
    void waveThirtyAttacksTheMeleerWithoutEscapingAndOtherwiseRangerSmallBlobBlob() {
        h.centre(2400, 5100);
        h.wave(30);
        NPC meleer = h.npc(SolleRenMonster.MELEER, 2411, 5091);
        h.run(SolleRenWaveTask.class);
        // Wave 30 with the same meleer tile as the wave-20 test attacks at once and sends no walk.
        assertEquals(meleer, h.interacted());
        assertNull(h.client.destination);

        h.wave(29);
        h.client.npcs.remove(meleer);
        NPC ranger = h.npc(SolleRenMonster.RANGER, 2400, 5095);
        NPC small = h.npc(SolleRenMonster.SMALL_BLOB, 2420, 5095);
        NPC blob = h.npc(SolleRenMonster.BLOB, 2420, 5080);
        h.tick();
        assertEquals(ranger, h.interacted());
        ranger.dead = true;
        h.tick();
        assertEquals(small, h.interacted());
        small.dead = true;
        h.tick();
        assertEquals(blob, h.interacted());
    }

    @Test
    void wavesThirtyOneOnMoveOnceTheWholeWaveIsObserved() {
        h.wave(46);
        NPC mager = h.npc(SolleRenMonster.MAGER, 2400, 5080);
        NPC meleer = h.npc(SolleRenMonster.MELEER, 2430, 5090);
        assertEquals(2, SolleRenState.getExpectedCount());
        assertEquals(2, SolleRenState.getObservedCount());
        h.tick();
        assertEquals(mager.getWorldLocation(), h.client.destination);

        // Clearing destination means the next assert sees only this tick's walk; the dead meleer
        // drops the observed count to 1, and the tick then attacks the mager without walking.
        h.client.destination = null;
        meleer.dead = true;
        assertEquals(1, SolleRenState.getObservedCount());
        h.tick();
        assertEquals(mager, h.interacted());
        assertNull(h.client.destination);
    }

    /**
     * A step-away walk must end exactly 2 tiles from the player by the larger of the x and y gaps,
     * outside the NPC's area and off every not-walkable tile; a null destination fails with a
     * NullPointerException rather than an assertion message.
     */
    private void assertEscapedFrom(NPC npc) {
        WorldPoint to = h.client.destination;
        assertEquals(2, to.distanceTo(h.player().getWorldLocation()));
        assertFalse(npc.getWorldArea().contains(to));
        assertTrue(h.client.notWalkable.stream().noneMatch(to::equals));
    }

    @Test
    void wavesThirtyOneOnStepAwayFromKetZekAndTokXil() {
        h.wave(38);
        h.client.notWalkable.add(new WorldPoint(2408, 5088, 0));
        NPC mager = h.npc(SolleRenMonster.MAGER, 2411, 5091);
        NPC ranger = h.npc(SolleRenMonster.RANGER, 2380, 5090);
        h.tick();
        assertEscapedFrom(mager);

        h.client.destination = null;
        mager.location = new WorldPoint(2440, 5120, 0);
        ranger.location = new WorldPoint(2411, 5087, 0);
        h.tick();
        assertEscapedFrom(ranger);

        h.client.destination = null;
        // Once the ranger is moved to 2400, 5080 the tick attacks it instead of stepping away.
        ranger.location = new WorldPoint(2400, 5080, 0);
        h.tick();
        assertEquals(ranger, h.interacted());
        assertNull(h.client.destination);
    }

    @Test
    void waveSixtyOneFightsTheMeleerAwayFromKetZek() {
        h.wave(61);
        NPC mager = h.npc(SolleRenMonster.MAGER, 2440, 5120);
        NPC meleer = h.npc(SolleRenMonster.MELEER, 2400, 5080);
        h.tick();
        assertEquals(meleer, h.interacted());

        // A mager next to the player interrupts the meleer fight: the tick steps away and attacks
        // nothing.
        mager.location = new WorldPoint(2411, 5091, 0);
        h.tick();
        assertEscapedFrom(mager);
        assertNull(h.interacted());

        h.client.npcs.remove(mager);
        h.run(Wave31Task.class);
        assertEquals(meleer, h.interacted());
    }

    @Test
    void wavesThirtyOneOnEscapeTheMeleerToTheLastTileWhileKetZekStandsByTheTargetTile() {
        h.centre(2400, 5100);
        h.wave(47);
        // Same centre and meleer tile as the wave-20 test, but with a mager at 2402, 5066 the walk
        // goes to lastTile instead of targetTile.
        h.npc(SolleRenMonster.MAGER, 2402, 5066);
        h.npc(SolleRenMonster.MELEER, 2411, 5091);
        h.tick();
        assertEquals(AttackHelper.lastTile, h.client.destination);
    }

    @Test
    void theWaveTasksTurnTheSpecialAttackOn() {
        h.wave(10);
        h.client.equipment.add(new Item(861, "Magic shortbow"));
        h.client.specEnergy = 55;
        h.tick();
        assertTrue(h.client.specEnabled);
    }

    @Test
    void thePathDebugRunsWithNoMonsterNear() {
        assertDoesNotThrow(AttackHelper::debugPathToNearestNpc);
    }

    @Test
    void specialAttackRules() {
        // At 54 energy the shortbow alone leaves it off, one below the 55 that turned it on in the
        // tick test above.
        h.client.specEnergy = 54;
        h.client.equipment.add(new Item(861, "Magic shortbow"));
        AttackHelper.toggleSpecialAttack();
        assertFalse(h.client.specEnabled);

        // the second rule: the name it looks for is a hidden string, "", which every name contains
        h.client.equipment.set(0, new Item(4151, "Abyssal whip"));
        // set(0, ...) replaces the shortbow, so only the whip is worn; hitpoints are boosted to 89
        // against the stub's default real level of 99.
        h.client.boostedLevels.put(Skill.HITPOINTS, 89);
        h.client.specEnergy = 50;
        AttackHelper.toggleSpecialAttack();
        assertTrue(h.client.specEnabled);
        // A second call leaves it on, so the method sets the state rather than flipping it.
        AttackHelper.toggleSpecialAttack();
        assertTrue(h.client.specEnabled);

        // Reset by hand so the result is not the one left by the calls above; at 90 hitpoints with
        // the same whip and energy it stays off.
        h.client.specEnabled = false;
        h.client.boostedLevels.put(Skill.HITPOINTS, 90);
        AttackHelper.toggleSpecialAttack();
        assertFalse(h.client.specEnabled);
    }
}
