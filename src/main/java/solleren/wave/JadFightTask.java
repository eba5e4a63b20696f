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
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "jad fight", priority = 10)
public class JadFightTask extends Task {
    private final SquireSolleRenConfig config;
    private final AttackHelper helper;
    private final SolleRenState state;
    private static String[] strings;

    static {
        strings = new String[6];
        strings[0] = decryptDes("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptXor("", "");
        strings[3] = decryptXor("", "");
        strings[4] = decryptXor("", "");
        strings[5] = decryptXor("", "");
    }
    
    @Inject
    public JadFightTask(final SolleRenState state, final SquireSolleRenConfig config, final AttackHelper helper) {
        this.state = state;
        this.config = config;
        this.helper = helper;
    }

    // Decodes a Base64 string whose characters were XOR-ed with the key.
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char ch : encoded.toCharArray()) {
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    // Decrypts a Base64 DES ciphertext with a key derived from the digest of the given key.
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotSame(Object first, Object second) {
        return first != second;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean lessOrEqual(int first, int second) {
        return first <= second;
    }

    private static boolean notEqual(int first, int second) {
        return first != second;
    }

    private static boolean equal(int first, int second) {
        return first == second;
    }
    
    @Override
    public boolean run() {
        final NPC jad = NPCs.getNearest(LookupTables.jadTable);
        if (isNull(jad)) {
            return false;
        }
        SquireSolleRenPlugin.active = true;
        final NPC closestHealer = NPCs.getNearest(npc -> !(notEqual(npc.getId(),
                                                                   3128) && notEqual(npc.getId(),
                                                                                      7701) && notEqual(npc.getId(),
                                                                                                         7705) && notEqual(
            npc.getId(),
            10624) && !equal(npc.getId(),
                             3128)) && lessOrEqual(npc.getWorldLocation()
                                                                                                                     .distanceTo(jad.getWorldLocation()),
                                                                                                                   15) && isZero(
            npc.isDead() ? 1 : 0) && isNotSame(npc.getInteracting(),
                                                                Players.getLocal()));
        final NPC closestMelee = NPCs.getNearest(npc -> !(notEqual(npc.getId(),
                                                                  3128) && notEqual(npc.getId(),
                                                                                     7701) && notEqual(npc.getId(),
                                                                                                        7705) && notEqual(
            npc.getId(),
            10624) && !equal(npc.getId(),
                             3128)) && isZero(npc.isDead() ? 1 : 0) && isSame(npc.getInteracting(),
                                                                              Players.getLocal()));
        
        if (isNull(closestHealer) && isNotNull(closestMelee)) {
            SquireSolleRenPlugin.defaultLabel = strings[0];
            if (isNotSame(Combat.getAttackStyle(), Combat.AttackStyle.SECOND)) {
                Combat.setAttackStyle(Combat.AttackStyle.SECOND);
            }
            closestMelee.interact(strings[1]);
            return false;
        }
        if(isNull(closestHealer) && isNull(Players.getLocal().getInteracting())) {
            SquireSolleRenPlugin.defaultLabel = strings[2];
            if(isNotSame(Combat.getAttackStyle(), Combat.AttackStyle.SECOND)) {
                Combat.setAttackStyle(Combat.AttackStyle.SECOND);
            }
            jad.interact(strings[3]);
            return false;
        }
        final List<WorldPoint> jadArea = jad.getWorldArea().toWorldPointList();
        final boolean nearJad = AttackHelper.isAnyPointNearPlayer(jadArea);
        if (isNonZero(nearJad ? 1 : 0)) {
            final WorldPoint closestSafePoint = Players.getLocal()
                                                       .getWorldLocation()
                                                       .createWorldArea(6)
                                                       .toWorldPointList()
                                                       .stream()
                                                       .filter(worldPoint -> isNonZero(Reachable.isWalkable(
                                                                                                     worldPoint)
                                                                                                    ? 1
                                                                                                    : 0) && isZero(
                                                                                               jadArea.contains(
                                                                                                           worldPoint) ?
                                                                                           1 :
                                                                                           0) && isZero(AttackHelper.isNearPlayer(
                                                                                               worldPoint) ? 1 : 0))
                                                       .min(Comparator.comparingInt(worldPoint -> worldPoint.distanceTo(
                                                           Players.getLocal().getWorldLocation())))
                                                       .orElse(null);
            if (isNotNull(closestSafePoint)) {
                Movement.setDestination(closestSafePoint);
                return false;
            }
        }
        
        if (isNotNull(closestHealer) && (!isNonZero(closestHealer.isMoving() ? 1 : 0) || lessOrEqual(closestHealer.getWorldLocation().distanceTo(
            Players.getLocal().getWorldLocation()),
                                                                                                      6))) {
            SquireSolleRenPlugin.defaultLabel = strings[4];
            if (isNotSame(Combat.getAttackStyle(), Combat.AttackStyle.FOURTH) && isZero(this.config.avoidDefXp() ?
                                                                                                    1 :
                                                                                                    0)) {
                Combat.setAttackStyle(Combat.AttackStyle.FOURTH);
            }
            closestHealer.interact(strings[5]);
            return false;
        }
        return false;
    }
}
