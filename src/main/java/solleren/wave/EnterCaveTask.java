/*
 * A game-client task that, when the local player is inside a fixed area and the selected bank
 * loadout needs no banking, finds a nearby cave object, interacts with it and resets shared plugin
 * state. The static block fills the constants and strings tables when the class loads, before any
 * instance exists, so the instance field initializers can read them. Before acting, run checks the
 * area and loadout, then the cape stop setting, then a two-minute limit measured from class load.
 */
package solleren.wave;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Enter cave Task", priority = 10)
public class EnterCaveTask extends Task {
    /**
     * Numeric table filled by initConstants; index 4 holds 0 and index 7 holds 1, so "constants[4]
     * != 0" means false and "constants[7] != 0" means true.
     */
    private static int[] constants;
    /**
     * Five entries: index 0 is the timeout label, 1 the entry label, 2 the action invoked, and 3
     * and 4 the name and action that filter cave objects.
     */
    private static String[] strings;

    /**
     * Built from constants 0 to 3 (2374, 5124, 160, 75) on plane constants[4], which is 0.
     */
    WorldArea area = new WorldArea(constants[0], constants[1], constants[2], constants[3], constants[4]);
    /**
     * Cave candidates must lie within constants[11], which is 10 tiles, of this point (2439, 5169,
     * plane 0).
     */
    WorldPoint target = new WorldPoint(constants[5], constants[6], constants[4]);
    private final AttackHelper helper;
    private final SolleRenState waveState;

    /**
     * Set once in the static block; run measures the 120000 ms limit from it.
     */
    public static long startTime;
    /**
     * Set to constants[4], which is 0, each time the cave is used.
     */
    public static int entryCount;
    private final SquireSolleRenConfig config;

    @Override
    public boolean run() {
        // The null test short-circuits, so needsToBank is never called on a null loadout.
        if (!area.contains(Players.getLocal().getWorldLocation()) || getBankLoadout() == null || getBankLoadout().needsToBank()) {
            return constants[4] != 0;
        }
        if (SquireSolleRenPlugin.capeReceived && config.stopAfterCape()) {
            return constants[4] != 0;
        }

        // More than two minutes since the class was loaded while the plugin is still marked active
        if (compareLongs(System.currentTimeMillis(), startTime + 120000) > 0 && SquireSolleRenPlugin.active) {
            SquireSolleRenPlugin.defaultLabel = strings[constants[4]];
            return constants[4] != 0;
        }

        TileObject cave = TileObjects.getNearest(object -> {
            // Matches a name containing strings[3], action strings[4], and a distance to target of
            // at most 10.
            return object.getName().contains(strings[constants[9]]) && object.hasAction(strings[constants[10]]) && isAtMost(object.getWorldLocation().distanceTo(target), constants[11]);
        });


        if (isNotNull(cave)) {
            SquireSolleRenPlugin.defaultLabel = strings[constants[7]];
            cave.interact(strings[constants[8]]);
            // Besides clearing centerTile, the next two lines set active to false and entryCount
            // to 0, so the timeout branch, which needs active, cannot fire until active is set
            // again.
            AttackHelper.centerTile = null;
            SquireSolleRenPlugin.active = constants[4] != 0;
            entryCount = constants[4];
            return constants[4] != 0;
        }
        return constants[4] != 0;
    }

    protected BankLoadout getBankLoadout() {
        // May return null, which run treats as a reason to do nothing.
        return config.bankLoadout().selected(BankLoadout.class);
    }

    private static boolean isNonZero(int value) {
        if (value != 0) {
            return constants[7] != 0;
        }
        return constants[4] != 0;
    }

    private static boolean isPositive(int value) {
        if (value > 0) {
            return constants[7] != 0;
        }
        return constants[4] != 0;
    }

    /**
     * Returns -1 when first is smaller, because "\t" has length 1; 0 when they are equal; 1
     * otherwise.
     */
    private static int compareLongs(long first, long second) {
        if (first < second) {
            return -(+"\t".length());
        }
        if (first == second) {
            return constants[4];
        }
        return constants[7];
    }

    private static boolean isZero(int value) {
        if (value == 0) {
            return constants[7] != 0;
        }
        return constants[4] != 0;
    }

    private static void initConstants() {
        // Index 8 doubles as the Cipher mode 2 (DECRYPT_MODE), index 12 sizes strings, and index
        // 13 is the 8-byte DES key length.
        constants = new int[14];
        constants[0] = 2374;
        constants[1] = 5124;
        constants[2] = 160;
        constants[3] = 75;
        constants[4] = 0;
        constants[5] = 2439;
        constants[6] = 5169;
        constants[7] = 1;
        constants[8] = 2;
        constants[9] = 3;
        constants[10] = 4;
        constants[11] = 10;
        constants[12] = 5;
        constants[13] = 8;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The digest is cut to 8 bytes, since a DES key needs 8; on any exception the trace is
            // printed and null is returned.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[8], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            // Unlike decryptDes, the full digest is used as the key, with no truncation.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[8], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[4];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[4];
        while (isLessThan(index, length)) {
            char current = chars[index];
            // The key repeats: with a 3-character key, index 4 uses keyChars[1].
            builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
            if ("   ".length() < " ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static boolean isLessThan(int first, int second) {
        if (first < second) {
            return constants[7] != 0;
        }
        return constants[4] != 0;
    }

    private static void initStrings() {
        // Indices come from constants, so initConstants must run first.
        strings = new String[constants[12]];
        strings[constants[4]] = xorDecode("", "");
        strings[constants[7]] = decryptDes("", "");
        strings[constants[8]] = decryptDes("", "");
        strings[constants[9]] = decryptCipher("", "");
        strings[constants[10]] = decryptCipher("", "");
    }

    private static boolean isAtMost(int first, int second) {
        if (first <= second) {
            return constants[7] != 0;
        }
        return constants[4] != 0;
    }

    private static boolean isNotNull(Object object) {
        if (object != null) {
            return constants[7] != 0;
        }
        return constants[4] != 0;
    }

    @Inject
    public EnterCaveTask(SolleRenState waveState, SquireSolleRenConfig config, AttackHelper helper) {
        this.waveState = waveState;
        this.config = config;
        this.helper = helper;
    }

    static {
        initConstants();
        initStrings();
        startTime = System.currentTimeMillis();
    }
}
