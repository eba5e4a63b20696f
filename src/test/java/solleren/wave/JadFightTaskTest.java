package solleren.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import gg.normetro.minigames.Harness;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.game.Combat;
import org.junit.jupiter.api.Test;

class JadFightTaskTest
{
    private final Harness h = new Harness(2410, 5090);

    @Test
    void attacksJadThenItsHealersOnTheFourthStyleUnlessDefenceXpIsAvoided() {
        // Wave 63 holds Jad alone.
        h.wave(63);
        NPC jad = h.npc(SolleRenMonster.JAD, 2400, 5080);
        // With no healer present, Jad is attacked on the second style.
        h.tick();
        assertEquals(jad, h.interacted());
        assertEquals(Combat.AttackStyle.SECOND, h.client.attackStyle);

        h.player().interacting = jad;
        // Once the player is on Jad, a new healer becomes the target and the style turns to
        // FOURTH.
        NPC healer = h.npc(3128, "Yt-HurKot", 1, 2405, 5085);
        h.tick();
        assertEquals(healer, h.interacted());
        assertEquals(Combat.AttackStyle.FOURTH, h.client.attackStyle);

        h.client.attackStyle = Combat.AttackStyle.SECOND;
        // With avoidDefXp on, the healer is still attacked but the style stays SECOND.
        h.config("avoidDefXp", true);
        h.tick();
        assertEquals(healer, h.interacted());
        assertEquals(Combat.AttackStyle.SECOND, h.client.attackStyle);
    }

    @Test
    void attacksAHealerThatAttacksThePlayerOnTheSecondStyle() {
        h.wave(63);
        h.npc(SolleRenMonster.JAD, 2400, 5080);
        NPC healer = h.npc(3128, "Yt-HurKot", 1, 2409, 5090);
        // A healer that targets the player is attacked on SECOND, even when FOURTH was set.
        healer.interacting = h.player();
        h.client.attackStyle = Combat.AttackStyle.FOURTH;
        h.tick();
        assertEquals(healer, h.interacted());
        assertEquals(Combat.AttackStyle.SECOND, h.client.attackStyle);
    }

    @Test
    void stepsOffJadsTilesWhenNextToHim() {
        h.wave(63);
        // Jad's 5 by 5 area spans x 2405 to 2409, so the player at x 2410 stands next to him.
        NPC jad = h.npc(SolleRenMonster.JAD, 2405, 5088);
        h.player().interacting = jad;
        h.npc(3128, "Yt-HurKot", 1, 2395, 5085);
        // The task runs alone so that SafeSpotTask cannot change the destination afterwards.
        h.run(JadFightTask.class);
        WorldPoint to = h.client.destination;
        assertEquals(2, to.distanceTo(h.player().getWorldLocation()));
        assertFalse(jad.getWorldArea().contains(to));
    }
}
