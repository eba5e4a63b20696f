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

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.client.Static;

/**
 * Fight caves wave 15 to 30
 */
@TaskDesc(name = "wave 15 to 30 Task", priority = 10)
public class SolleRenWaveTask extends Task {
    private final SquireSolleRenConfig config;
    private final AttackHelper attackHelper;
    private final SolleRenState state;

    static {
        initIntConstants();
        initStringConstants();
    }

    @Inject
    public SolleRenWaveTask(SolleRenState state, SquireSolleRenConfig config, AttackHelper attackHelper) {
        this.state = state;
        this.config = config;
        this.attackHelper = attackHelper;
    }


    public boolean run() {
        int wave = SolleRenState.getWave();
        if (!intLessThan(wave, 31) || intLessThanEqual(wave, 14)) {
            return false;
        }

        SquireSolleRenPlugin.active = true;
        if (objectNotSame(Combat.getAttackStyle(), Combat.AttackStyle.SECOND)) {
            Combat.setAttackStyle(Combat.AttackStyle.SECOND);
        }

        NPC bat = NPCs.getNearest(npc -> (intEquals(npc.getId(), 3116) || intEquals(npc.getId(), 3117)) && intLessThanEqual(npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), 4) && intEquals(npc.isDead() ? 1 :0,0));
        NPC blob = NPCs.getNearest(npc -> (intEquals(npc.getId(), 3118) || intEquals(npc.getId(), 3119)) &&  intEquals(npc.isDead() ? 1 :0,0));
        NPC smallBlob = NPCs.getNearest(npc -> intEquals(npc.getId(), 3120) && intEquals(npc.isDead() ? 1 :0,0));
        NPC ranger = NPCs.getNearest(npc -> (intEquals(npc.getId(), 3121) || intEquals(npc.getId(), 3122)) && intEquals(npc.isDead() ? 1 :0,0));
        NPC meleer = NPCs.getNearest(npc -> (intEquals(npc.getId(), 3123) || intEquals(npc.getId(), 3124)) && intEquals(npc.isDead() ? 1 :0,0));
        if (ranger != null && meleer != null && intEquals(SolleRenState.getExpectedCount(), SolleRenState.getObservedCount()) && intGreaterThan(SolleRenState.getExpectedCount(), 0) && intGreaterThan(SolleRenState.getObservedCount(), 0)) {
            NPC rangerOrMeleer = NPCs.getNearest(npc -> (intEquals(npc.getId(), 3121)  || intEquals(npc.getId(), 3122) || intEquals(npc.getId(), 3123) || intEquals(npc.getId(), 3124)) &&  intEquals(npc.isDead() ? 1 :0,0));
            // the lookup result is not acted on
            if (rangerOrMeleer != null) {
            }
        }
        AttackHelper.toggleSpecialAttack();

        if (intEquals(SolleRenState.getWave(), 30) && meleer != null && intEquals(meleer.isDead() ? 1 :0,0) && Players.getLocal().getInteracting() == null) {
            SquireSolleRenPlugin.defaultLabel = stringConstants[0];
            meleer.interact(stringConstants[1]);
            return false;
        }
        // close npc that is moving or able to melee, and not already targeted
        if (bat != null && intLessThanEqual(bat.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), 4) && (intNotEqual(bat.isMoving() ? 1 :0,0) || intNotEqual(bat.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea()) ? 1 :0,0)) && (Players.getLocal().getInteracting() == null || (Players.getLocal().getInteracting() != null && !Players.getLocal().getInteracting().getName().equals(bat.getName()))) && intEquals(bat.isDead() ? 1 :0,0)) {
            SquireSolleRenPlugin.defaultLabel = stringConstants[2];
            bat.interact(stringConstants[3]);
            return false;
        }
        // idle meleer away from both tiles: act on ranger instead
        if (meleer != null && ranger != null && intEquals(Players.getLocal().getInteracting() == null ? 1 :0,1) && intEquals(AttackHelper.isAnyPointNearPlayer(meleer.getWorldArea().toWorldPointList()) ? 1 :0,0) && intGreaterThan(meleer.getWorldLocation().distanceTo(AttackHelper.targetTile), 7) && intGreaterThan(meleer.getWorldLocation().distanceTo(AttackHelper.safeTile), 7) && intEquals(meleer.isMoving() ? 1 :0,0) && intGreaterThan(Players.getLocal().getWorldLocation().distanceTo(meleer.getWorldLocation()), 5)) {
            SquireSolleRenPlugin.defaultLabel = stringConstants[4];
            ranger.interact(stringConstants[5]);
            return false;
        }
        // escape from meleer when it gets close, otherwise act on it once everything stands still
        if (meleer != null && bat == null && intNotEqual(SolleRenState.getWave(), 30) && intLessThanEqual(meleer.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), 20) && (Players.getLocal().getInteracting() == null || intNotEqual(AttackHelper.isAnyPointNearPlayer(meleer.getWorldArea().toWorldPointList()) ? 1 :0,0) && intEquals(AttackHelper.isAtSafeTile() ? 1 :0,0) || (Players.getLocal().getInteracting() != null && !Players.getLocal().getInteracting().getName().equals(meleer.getName()))) && intEquals(meleer.isDead() ? 1 :0,0)) {
            if (intNotEqual(AttackHelper.isAnyPointNearPlayer(meleer.getWorldArea().toWorldPointList()) ? 1 :0,0) || intNotEqual(meleer.isMoving() ? 1 :0,0)) {
                AttackHelper.escapeFromNpc(meleer);
            }

            if (intEquals(AttackHelper.isAnyPointNearPlayer(meleer.getWorldArea().toWorldPointList()) ? 1 :0,0) && intEquals(Players.getLocal().isMoving() ? 1 :0,0) && intEquals(meleer.isMoving() ? 1 :0,0)) {
                SquireSolleRenPlugin.defaultLabel = stringConstants[6];
                meleer.interact(stringConstants[7]);
                return false;
            }
        }
        // remaining targets, only while meleer is absent
        if (ranger != null && meleer == null && Players.getLocal().getInteracting() == null && intEquals(ranger.isDead() ? 1 :0,0)) {
            SquireSolleRenPlugin.defaultLabel = stringConstants[8];
            ranger.interact(stringConstants[9]);
            return false;
        }

        if (smallBlob != null && meleer == null && (Players.getLocal().getInteracting() == null || (Players.getLocal().getInteracting() != null && !Players.getLocal().getInteracting().getName().equals(smallBlob.getName()))) && intEquals(smallBlob.isDead() ? 1 :0,0)) {
            SquireSolleRenPlugin.defaultLabel = stringConstants[10];
            smallBlob.interact(stringConstants[11]);
            return false;
        }

        if (blob != null && meleer == null && Players.getLocal().getInteracting() == null && intEquals(blob.isDead() ? 1 :0,0)) {
            SquireSolleRenPlugin.defaultLabel = stringConstants[12];
            blob.interact(stringConstants[13]);
            return false;
        }

        return false;
    }


    private static void initIntConstants(){
        intConstants = new int[27];
        intConstants[0] = 31;
        intConstants[1] = 14;
        intConstants[2] = 0;
        intConstants[3] = 1;
        intConstants[4] = 30;
        intConstants[5] = 4;
        intConstants[6] = 2;
        intConstants[7] = 3;
        intConstants[8] = 7;
        intConstants[9] = 5;
        intConstants[10] = 20;
        intConstants[11] = 6;
        intConstants[12] = 8;
        intConstants[13] = 9;
        intConstants[14] = 10;
        intConstants[15] = 11;
        intConstants[16] = 12;
        intConstants[17] = 13;
        intConstants[18] = 3121;
        intConstants[19] = 3122;
        intConstants[20] = 3123;
        intConstants[21] = 3124;
        intConstants[22] = 3120;
        intConstants[23] = 3118;
        intConstants[24] = 3119;
        intConstants[25] = 3116;
        intConstants[26] = 3117;
    }

    private static boolean intLessThan(int X, int Y) {
        return X < Y;
    }

    private static boolean intNotEqual(int X, int Y) {
        return X != Y;
    }

    private static boolean intEquals(int X, int Y) {
        return X == Y;
    }

    private static boolean intLessThanEqual(int X, int Y) {
        return X <= Y;
    }

    private static boolean intGreaterThan(int X, int Y) {
        return X > Y;
    }

    private static boolean objectNotSame(Object X, Object Y) {
        return X != Y;
    }
    private static int[] intConstants;

    private static void initStringConstants(){
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[2]] = decodeXor("","");
        stringConstants[intConstants[3]] = decryptDes("","");
        stringConstants[intConstants[6]] = decryptDesKey("","");
        stringConstants[intConstants[7]] = decryptDes("","");
        stringConstants[intConstants[5]] = decryptDes("","");
        stringConstants[intConstants[9]] = decodeXor("","");
        stringConstants[intConstants[11]] = decryptDes("","");
        stringConstants[intConstants[8]] = decodeXor("","");
        stringConstants[intConstants[12]] = decryptDes("","");
        stringConstants[intConstants[13]] = decodeXor("","");
        stringConstants[intConstants[14]] = decodeXor("","");
        stringConstants[intConstants[15]] = decryptDes("","");
        stringConstants[intConstants[16]] = decryptDes("","");
        stringConstants[intConstants[17]] = decryptDes("","");
    }
    private static String[] stringConstants;

    private static String decryptDes(String ciphertext, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(keyBytes, intConstants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[6], desKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String ciphertext, String key) {
        ciphertext = new String(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder plaintext = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[2];
        char[] chars = ciphertext.toCharArray();
        int length = chars.length;
        for (int i = intConstants[2]; intLessThan(i, length); ++i) {
            char c = chars[i];
            plaintext.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(plaintext);
    }

    private static String decryptDesKey(String ciphertext, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec desKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[6], desKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
