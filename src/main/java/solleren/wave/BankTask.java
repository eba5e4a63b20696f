package solleren.wave;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Bank Task", priority = 10)
public class BankTask extends Task {
    WorldArea bankArea = new WorldArea(constants[0], constants[1], constants[2], constants[3], constants[4]);
    WorldPoint bankSpot = new WorldPoint(constants[5], constants[6], constants[4]);
    private final SolleRenState state;
    private final SquireSolleRenConfig squireConfig;
    private final AttackHelper attackHelper;
    private static int[] constants;
    private static String[] decodedStrings;

    static {
        initConstants();
        initDecodedStrings();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isAtMost(int a, int b) {
        return a <= b;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    private static void initConstants() {
        constants = new int[16];
        int i = 0;

        constants[i++] = ~(0x54B1) & 0x5DF7;
        constants[i++] = ~(0x4A6A) & 0x5E6E;
        constants[i++] = 122 + 14 - 12 + 36;
        constants[i++] = 82 + 0 - 7 + 125 ^ 117 + 73 - 173 + 114;
        constants[i++] = (0xC ^ 1) & ~(0xBC ^ 0xB1);
        constants[i++] = -(~(0x38E0) & 0x7AF3) & (~(0x2460) & 0x6FFF);
        constants[i++] = -(~(0x1012) & 0x3B53) & (~(0x4000) & 0x7F7A);
        constants[i++] = " ".length();
        constants[i++] = 0x47 ^ 0x48;
        constants[i++] = ~(0x200) & 0x1FFD;
        constants[i++] = "  ".length();
        constants[i++] = "   ".length();
        constants[i++] = 0x59 ^ 0x19 ^ (0xF ^ 0x4B);
        constants[i++] = 0x15 ^ 0x77 ^ (0x58 ^ 0x3F);
        constants[i++] = 29 + 6 - -126 + 33 ^ 106 + 9 - -20 + 61;
        constants[i++] = 7 ^ 0xD ^ "  ".length();
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[constants[14]];

        decodedStrings[constants[4]] = decryptString("", "");
        decodedStrings[constants[7]] = xorDecode("", "");
        decodedStrings[constants[10]] = decryptString("", "");
        decodedStrings[constants[11]] = decryptDes("", "");
        decodedStrings[constants[12]] = decryptString("", "");
        decodedStrings[constants[13]] = decryptString("", "");
    }

    protected BankLoadout getBankLoadout() {
        return squireConfig.bankLoadout().selected(BankLoadout.class);

    }

    private static String decryptString(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[10], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[10], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[4];

        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }

        return result.toString();
    }

    @Inject
    public BankTask(SolleRenState state, SquireSolleRenConfig squireConfig, AttackHelper attackHelper) {
        this.state = state;
        this.squireConfig = squireConfig;
        this.attackHelper = attackHelper;
    }

    public boolean run() {
        if (!(isNonZero(bankArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0))) {
            return false;
        }

        if (isNotNull(getBankLoadout()) && !(isNonZero(getBankLoadout().needsToBank() ? 1 : 0)) || (isNonZero(SquireSolleRenPlugin.capeReceived ? 1 : 0) &&
                isNonZero(squireConfig.stopAfterCape() ? 1 : 0))) {
            return false;
        }

        if (isNonZero(SquireSolleRenPlugin.active ? 1 : 0) && isLessThan(EnterCaveTask.entryCount, constants[7])) {
            EnterCaveTask.startTime = System.currentTimeMillis();
            EnterCaveTask.entryCount += constants[7];
        }

        WorldPoint worldLocation = Players.getLocal().getWorldLocation();
        if (isGreaterThan(worldLocation.distanceTo(bankSpot), constants[8])) {
            SquireSolleRenPlugin.defaultLabel = decodedStrings[constants[4]];
            Movement.walkTo(bankSpot);
            return false;
        }

        if (isAtMost(worldLocation.distanceTo(bankSpot), constants[8])) {
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                int[] ints = new int[constants[7]];
                ints[constants[4]] = constants[9];
                NPC nearest = NPCs.getNearest(ints);

                if (isNotNull(nearest)) {
                    SquireSolleRenPlugin.defaultLabel = decodedStrings[constants[7]];
                    nearest.interact(decodedStrings[constants[10]]);
                    return false;
                }
            }

            if (isNull(getBankLoadout())) {
                Log.error(decodedStrings[constants[11]]);
                return false;
            }

            if (isZero(getBankLoadout().needsToBank() ? 1 : 0)) {
                SquireSolleRenPlugin.defaultLabel = decodedStrings[constants[12]];
                Bank.close();
                sleep(constants[11]);
                return false;
            }

            if (isZero(BankLoadouts.withdrawWithRetries(getBankLoadout(), constants[13]) ? 1 : 0)) {
                Log.info(decodedStrings[constants[13]]);
                return false;
            }
        }

        return false;
    }
}
