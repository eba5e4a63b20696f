package solleren.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.minigames.Harness;
import gg.normetro.minigames.SquireSolleRenPlugin;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import org.junit.jupiter.api.Test;

class TripTest
{
    private static final WorldPoint BANK_SPOT = new WorldPoint(2445, 5178, 0);

    private final Harness h = new Harness(2400, 5130);
    private final Item potion = new Item(2444, "Ranging potion(4)", "Drink");
    private final Item shark = new Item(385, "Shark", "Eat");

    TripTest() {
        // Every test starts with a loadout of the potion and the shark.
        h.config("bankLoadout", new BankLoadouts(new BankLoadout(2444, 385)));
    }

    @Test
    void banksOnlyInTheTzHaarAreaWhileTheLoadoutIsIncompleteAndNoCapeStopsIt() {
        // Outside the TzHaar area no bank trip starts.
        h.player().location = new WorldPoint(3200, 3200, 0);
        h.tick();
        assertNull(h.client.destination);

        h.player().location = new WorldPoint(2400, 5130, 0);
        h.client.inventory.add(potion);
        // The worn shark counts toward the loadout, so it is complete and no trip starts.
        h.client.equipment.add(shark);
        h.tick();
        assertNull(h.client.destination);

        h.client.equipment.clear();
        // A received cape stops the trip while stopAfterCape keeps its default of true.
        SquireSolleRenPlugin.capeReceived = true;
        h.tick();
        assertNull(h.client.destination);
        h.config("stopAfterCape", false);
        h.tick();
        assertEquals(BANK_SPOT, h.client.destination);
    }

    @Test
    void walksToTheBankOpensItAtTheBankerAndWithdrawsTheLoadout() {
        SquireSolleRenPlugin.active = true;
        EnterCaveTask.entryCount = 0;
        // This one tick sends the player to the bank and sets EnterCaveTask's count and start
        // time.
        h.tick();
        assertEquals(BANK_SPOT, h.client.destination);
        assertEquals(1, EnterCaveTask.entryCount);
        assertTrue(System.currentTimeMillis() - EnterCaveTask.startTime < 5000);

        h.player().location = new WorldPoint(2440, 5175, 0);
        NPC banker = h.npc(7677, "TzHaar-Ket-Zuh", 1, 2446, 5180);
        h.tick();
        assertEquals(banker, h.interacted());

        h.client.bankOpen = true;
        // Items are withdrawn in loadout order, potion then shark, whatever order the bank holds
        // them in.
        h.client.bank.addAll(List.of(shark, potion));
        h.tick();
        assertEquals(List.of(potion, shark), h.client.inventory);
    }

    @Test
    void logsWhenTheWithdrawalFails() {
        h.player().location = new WorldPoint(2440, 5175, 0);
        h.client.bankOpen = true;
        // The bank lacks the potion, yet the shark is still withdrawn and the shortfall is logged
        // at INFO.
        h.client.bank.add(shark);
        String log = bankTaskLog();
        assertEquals(List.of(shark), h.client.inventory);
        assertTrue(log.contains("INFO gg.normetro.client.util.Log"), log);
    }

    @Test
    void withNoLoadoutSelectedItGoesToTheBankAndLogsItWithoutEnteringTheCave() {
        h.config("bankLoadout", new BankLoadouts(null));
        // With no loadout the cave is not entered, but BankTask still walks to the bank and logs
        // an ERROR there.
        assertFalse(h.task(EnterCaveTask.class).run());
        h.run(BankTask.class);
        assertEquals(BANK_SPOT, h.client.destination);

        h.player().location = new WorldPoint(2440, 5175, 0);
        h.client.bankOpen = true;
        String log = bankTaskLog();
        assertTrue(log.contains("ERROR gg.normetro.client.util.Log"), log);
    }

    private String bankTaskLog() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The log goes to System.err, which is swapped here and restored even if the task throws.
        System.setErr(new PrintStream(log, true));
        try {
            h.run(BankTask.class);
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    @Test
    void entersTheCaveOnlyInTheAreaWithTheLoadoutAndNoStopAndStopsAfterTwoMinutesActive() {
        EnterCaveTask task = h.task(EnterCaveTask.class);
        h.client.tileObjects.add(new TileObject(11833, "Cave entrance", new WorldPoint(2438, 5168, 0), "Enter"));
        // Without the loadout in the inventory, the entrance is not used.
        assertFalse(task.run());

        h.client.inventory.addAll(List.of(potion, shark));
        h.player().location = new WorldPoint(3200, 3200, 0);
        assertFalse(task.run());
        h.player().location = new WorldPoint(2440, 5170, 0);

        SquireSolleRenPlugin.capeReceived = true;
        assertFalse(task.run());
        SquireSolleRenPlugin.capeReceived = false;

        SquireSolleRenPlugin.active = true;
        // 121 seconds active is past the two-minute limit, so there is no entry and the label is
        // cleared to "".
        EnterCaveTask.startTime = System.currentTimeMillis() - 121_000;
        SquireSolleRenPlugin.defaultLabel = "Fighting";
        assertFalse(task.run());
        assertEquals("", SquireSolleRenPlugin.defaultLabel);

        // past the rules it looks the cave up by a hidden name, and stops there
        EnterCaveTask.startTime = System.currentTimeMillis();
        // The lookup throws NullPointerException before any interaction is recorded.
        assertThrows(NullPointerException.class, task::run);
        assertTrue(h.client.interactions.isEmpty());
    }
}
