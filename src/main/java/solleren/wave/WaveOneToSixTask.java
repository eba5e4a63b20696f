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
import net.unethicalite.client.Static;

@TaskDesc(name = "wave 1 to 6 Task", priority = 10)
public class WaveOneToSixTask extends Task {

    private final SolleRenState state;
    private final SquireSolleRenConfig config;
    private final AttackHelper attackHelper;

    private static int[] intConstants;

    private static String[] stringConstants;
    private static void initIntConstants() { intConstants = new int[13]; intConstants[0] = 0x6a ^ 0xf ^ (0xfa ^ 0x99); intConstants[1] = (0x34 ^ 0x1d) & ~(0x60 ^ 0x49); intConstants[2] = " ".length(); intConstants[3] = "  ".length(); intConstants[4] = "   ".length(); intConstants[5] = 8 ^ 0xc; intConstants[6] = 0x72 ^ 0x77; intConstants[7] = -(~0x2c10 & 0x7f5c) & (~0x2000 & 0x7f7b); intConstants[8] = ~0x2151 & 0x2d7f; intConstants[9] = ~0x20c0 & 0x2cef; intConstants[10] = -(~0xe01 & 0x5e55) & (~0x2300 & 0x7f7f); intConstants[11] = ~0x53c2 & 0x5fef; intConstants[12] = 141 + 7 - -21 + 22 ^ 82 + 117 - 80 + 64; }
    private static boolean lessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    private static boolean isZero(final int n) {
        return n == 0;
    }
    private static void initStringConstants() { stringConstants = new String[WaveOneToSixTask.intConstants[0]]; WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[1]] = decryptBlowfish("", ""); WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[2]] = decryptBlowfish("", ""); WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[3]] = decryptBlowfish("", ""); WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[4]] = decryptBlowfish("", ""); WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[5]] = decryptBlowfish("", ""); WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[6]] = decryptDes("", ""); }
    private static boolean equal(final int n, final int n2) {
        return n == n2;
    }
    @Override
        public boolean run() {
            // only handles the early waves while inside the instance
            if (!lessOrEqual(SolleRenState.getWave(),WaveOneToSixTask.intConstants[0]) || isZero(Static.getClient().isInInstancedRegion() ? 1 : 0)) {
                return WaveOneToSixTask.intConstants[1] != 0;
            }
            SquireSolleRenPlugin.active=(WaveOneToSixTask.intConstants[2] != 0);
            final NPC bat=NPCs.getNearest(npc -> (!notEqual(npc.getId(), WaveOneToSixTask.intConstants[10]) || !notEqual(npc.getId(),WaveOneToSixTask.intConstants[11])) && isZero(npc.isDead()?1:0));
            final NPC blob=NPCs.getNearest(npc -> (!notEqual(npc.getId(), WaveOneToSixTask.intConstants[8]) || !notEqual(npc.getId(),WaveOneToSixTask.intConstants[9])) && isZero(npc.isDead()?1:0));
            final NPC smallBlob=NPCs.getNearest(npc -> equal(npc.getId(), WaveOneToSixTask.intConstants[7]) && isZero(npc.isDead()?1:0)); 
            if (!isNotNull(bat) || (isNotNull(Players.getLocal().getInteracting()) && Players.getLocal().getInteracting().getName().equals(bat.getName())) || !isZero(bat.isDead()?1:0)) {
                if (!isNotNull(smallBlob) || !isNull(Players.getLocal().getInteracting()) || !isZero(smallBlob.isDead()?1:0)) {
                    if (!isNotNull(blob) || !isNull(Players.getLocal().getInteracting()) || !isZero(blob.isDead()?1:0)) {
                        return WaveOneToSixTask.intConstants[1] != 0;
                    }
                    SquireSolleRenPlugin.defaultLabel=WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[5]];
                    blob.interact(WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[6]]);
                    return WaveOneToSixTask.intConstants[1] != 0;
                }
                SquireSolleRenPlugin.defaultLabel=WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[3]];
                smallBlob.interact(WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[4]]);
                return WaveOneToSixTask.intConstants[1] != 0;
            }
            SquireSolleRenPlugin.defaultLabel=WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[1]];
            bat.interact(WaveOneToSixTask.stringConstants[WaveOneToSixTask.intConstants[2]]);
            return WaveOneToSixTask.intConstants[1] != 0;
        }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, WaveOneToSixTask.intConstants[12]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(WaveOneToSixTask.intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key = new SecretKeySpec(digest, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(WaveOneToSixTask.intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    @Inject
    public WaveOneToSixTask(SolleRenState state, SquireSolleRenConfig config, AttackHelper attackHelper) {
        this.state = state;
        this.config = config;
        this.attackHelper = attackHelper;
    }
    static {
        initIntConstants();
        initStringConstants();
    }
}
