package solleren.wave;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(name = "Eat Task", priority = 100)
public class EatTask extends Task
{
    private static String[] kStr;

    static
    {
        initStrings();
    }

    // Key is the first 8 bytes of the digest of secretKey
    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            byte[] hashedBytes = MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8));
            byte[] first8Bytes = Arrays.copyOf(hashedBytes, 8);
            SecretKeySpec desKeySpec = new SecretKeySpec(first8Bytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, desKeySpec);
            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedData);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean ne(int value) {
        return value != 0;
    }

    private static void initStrings() {
        kStr = new String[15];
        kStr[0] = decryptDes("", "");
        kStr[1] = decryptDes("", "");
        kStr[2] = xorDecode("", "");
        kStr[3] = decrypt("", "");
        kStr[4] = decryptDes("", "");
        kStr[5] = decryptDes("", "");
        kStr[6] = xorDecode("", "");
        kStr[7] = decryptDes("", "");
        kStr[8] = xorDecode("", "");
        kStr[9] = decryptDes("", "");
        kStr[10] = decrypt("", "");
        kStr[11] = decrypt("", "");
        kStr[12] = xorDecode("", "");
        kStr[13] = decrypt("", "");
        kStr[14] = decrypt("", "");
    }

    private static boolean gt(int count, int thresholdCount) {
        return count > thresholdCount;
    }

    // Returns 1, 0 or -1 like a comparison; NaN yields -1
    private static int compare(double value, double target) {
        return value > target ? 1 : value == target ? 0 : -1;
    }

    // Key is the full digest of secretKey
    private static String decrypt(String encryptedData, String secretKey) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");

            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedData);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        if (ne(Inventory.contains(new String[] { kStr[0] }) ? 1 : 0)) {
            Inventory.getFirst(new String[] { kStr[1] }).interact(kStr[2]);
            return false;
        }

        Item superPrayer = Inventory.getFirst(x -> {
            return x.getName().contains(kStr[14]);
        });
        if (Objects.nonNull(superPrayer) && (!lt(Combat.getMissingHealth(), 32) || (lt(Skills.getBoostedLevel(Skill.ATTACK), Skills.getLevel(Skill.ATTACK)) && lt(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS))))) {
            Item potion = Inventory.getFirst((i) -> {
                return i.hasAction(new String[]{kStr[13]});
            });
            if (Objects.nonNull(potion)) {
                potion.interact(kStr[3]);
                sleep(1);
            }
            superPrayer.interact(kStr[4]);
            return false;
        }

        Item restorePot = Inventory.getFirst((x) -> {
            return x.getName().contains(kStr[11]) || x.getName().contains(kStr[12]);
        });
        if (Objects.nonNull(restorePot) && (!gt(Prayers.getPoints(), 6) || lt(Skills.getBoostedLevel(Skill.RANGED), Skills.getLevel(Skill.RANGED)))) {
            restorePot.interact(kStr[5]);
            return false;
        }

        Item rangingPotion = Inventory.getFirst((x) -> {
            return x.getName().contains(kStr[9]) || x.getName().contains(kStr[10]);
        });
        if (Objects.nonNull(rangingPotion) && Static.getClient().isInInstancedRegion() && gte(SolleRenState.getWave(), 20) && lte(Skills.getBoostedLevel(Skill.RANGED), Skills.getLevel(Skill.RANGED) + 4)) {
            rangingPotion.interact(kStr[6]);
            return false;
        }

        if (compare(Combat.getHealthPercent(), 58.0D) >= 0) {
            return false;
        }

        Item food = Inventory.getFirst((i) -> {
            return i.hasAction(new String[] { kStr[8] });
        });
        if (Objects.nonNull(food)) {
            food.interact(kStr[7]);
            return false;
        }
        return false;
    }

    private static boolean lte(int count, int thresholdCount) {
        return count <= thresholdCount;
    }

    private static String xorDecode(String encryptedData, String xorKey) {
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = xorKey.toCharArray();
        int keyIndex = 0;

        for (char c : encryptedData.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(decoded);
    }

    private static boolean gte(int count, int thresholdCount) {
        return count >= thresholdCount;
    }

    private static boolean lt(int count, int thresholdCount) {
        return count < thresholdCount;
    }

}
