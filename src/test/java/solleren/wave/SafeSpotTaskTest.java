package solleren.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import gg.normetro.minigames.Harness;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class SafeSpotTaskTest
{
    @Test
    void sendsThePlayerToTheWalkableEdgeOfTheSafeAreaNearestToIt() {
        Harness h = new Harness(100, 100);
        h.wave(7);
        // Wave 7 is one 3 by 3 Tok-Xil, here from (101, 102), and the expected tile is (100, 99),
        // one south of the player.
        h.npc(SolleRenMonster.RANGER, 101, 102);
        h.tick();
        assertEquals(new WorldPoint(100, 99, 0), h.client.destination);

        // With that tile and (99, 99) blocked, the next tile east on the same row is chosen.
        h.client.notWalkable.add(new WorldPoint(100, 99, 0));
        h.client.notWalkable.add(new WorldPoint(99, 99, 0));
        h.tick();
        assertEquals(new WorldPoint(101, 99, 0), h.client.destination);
    }

    @Test
    void doesNothingWhenNoMonsterOfTheWaveIsNearOrItAlreadyTouchesThePlayerSide() {
        Harness h = new Harness(100, 100);
        h.wave(7);
        NPC ranger = h.npc(SolleRenMonster.RANGER, 105, 105);
        // A ranger five tiles out and a bat, which wave 7 does not hold, leave the destination
        // unset.
        h.npc(SolleRenMonster.BAT, 101, 101);
        h.tick();
        assertNull(h.client.destination);

        // An area that starts at (101, 100) touches the player, so the player is not moved.
        ranger.location = new WorldPoint(101, 100, 0);
        h.tick();
        assertNull(h.client.destination);
    }
}
