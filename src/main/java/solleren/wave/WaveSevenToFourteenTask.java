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

/**
 * Wave 7-14
 * Priority: nearby bat -> ranger -> small blob -> blob
 */
@TaskDesc(name = "wave 7 to 14 Task", priority = 10)
public class WaveSevenToFourteenTask extends Task {
    // labels and menu actions, decoded once at class load
    private static final String[] STRINGS;

    private final SquireSolleRenConfig config;
    private final SolleRenState waveState;

    private final AttackHelper attackHelper;

    static {
        STRINGS = new String[8];
        STRINGS[0] = decryptWithDigestKey("", "");
        STRINGS[1] = decryptXor("", "");
        STRINGS[2] = decryptXor("", "");
        STRINGS[3] = decryptWithDigestKey("", "");
        STRINGS[4] = decryptDes("", "");
        STRINGS[5] = decryptDes("", "");
        STRINGS[6] = decryptWithDigestKey("", "");
        STRINGS[7] = decryptDes("", "");
    }

    @Inject
    public WaveSevenToFourteenTask(SolleRenState waveState, SquireSolleRenConfig config, AttackHelper attackHelper) {
        this.waveState = waveState;
        this.config = config;
        this.attackHelper = attackHelper;
    }

    private static String decryptDes(String encrypted, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String encrypted, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder()
                .decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encrypted.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    @Override
    public boolean run() {
        int wave = SolleRenState.getWave();
        if (wave < 7 || wave > 14) {
            return false;
        } else {
            SquireSolleRenPlugin.active = true;
        }
        if (Combat.getAttackStyle() != Combat.AttackStyle.SECOND) {
            Combat.setAttackStyle(Combat.AttackStyle.SECOND);
        }
        AttackHelper.toggleSpecialAttack();
        // bat
        NPC bat = NPCs.getNearest(n -> (n.getId() == 3116 || n.getId() == 3117)
                && n.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 6
                && !n.isDead());
        NPC blob = NPCs.getNearest(n -> (n.getId() == 3118 || n.getId() == 3119)
                && !n.isDead());
        NPC smallBlob = NPCs.getNearest(n -> n.getId() == 3120
                && !n.isDead());
        NPC ranger = NPCs.getNearest(n -> (n.getId() == 3121 || n.getId() == 3122)
                && !n.isDead());
        if (bat != null && bat.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 6
                && (Players.getLocal().getInteracting() == null
                || (Players.getLocal().getInteracting() != null && !Players.getLocal().getInteracting().getName().equals(bat.getName())))
                && !bat.isDead()) {
            SquireSolleRenPlugin.defaultLabel = STRINGS[0];
            bat.interact(STRINGS[1]);
            return false;
        } else if (ranger != null && bat == null && Players.getLocal().getInteracting() == null && !ranger.isDead()) {
            SquireSolleRenPlugin.defaultLabel = STRINGS[2];
            ranger.interact(STRINGS[3]);
            return false;
        } else if (smallBlob != null && bat == null
                && (Players.getLocal().getInteracting() == null
                || (Players.getLocal().getInteracting() != null && !Players.getLocal().getInteracting().getName().equals(smallBlob.getName())))
                && !smallBlob.isDead()) {
            SquireSolleRenPlugin.defaultLabel = STRINGS[4];
            smallBlob.interact(STRINGS[5]);
            return false;
        } else if (blob != null && bat == null && Players.getLocal().getInteracting() == null && !blob.isDead()) {
            SquireSolleRenPlugin.defaultLabel = STRINGS[6];
            blob.interact(STRINGS[7]);
            return false;
        }
        return false;
    }
}
