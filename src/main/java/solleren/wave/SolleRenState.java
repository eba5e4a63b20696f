package solleren.wave;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

/**
 * What the plugin knows of the run in the cave: the wave, when each monster last attacked, and who
 * stands in the scene.
 */
public class SolleRenState {
    /**
     * All state is static, so every task shares it and it keeps its value until set again.
     */
    private static int wave;
    private static SafeSpotZone safeSpotZone;
    private static int state;
    private static boolean waveStarted;
    private static boolean awaitingAttack;
    private static boolean trackingPaused;
    /**
     * Each holds the client tick of that monster's last attack animation, and stays 0 until one is
     * seen.
     */
    private static int blobAttackTick;
    private static int rangerAttackTick;
    private static int magerAttackTick;
    private static int meleerAttackTick;
    private static int jadAttackTick;

    public static int getWave() {
        return wave;
    }

    public static void setWave(int wave) {
        SolleRenState.wave = wave;
    }

    public static SafeSpotZone getSafeSpotZone() {
        return safeSpotZone;
    }

    public static void setSafeSpotZone(SafeSpotZone safeSpotZone) {
        SolleRenState.safeSpotZone = safeSpotZone;
    }

    public static void setState(int state) {
        SolleRenState.state = state;
    }

    public static void setWaveStarted(boolean waveStarted) {
        SolleRenState.waveStarted = waveStarted;
    }

    public static void setAwaitingAttack(boolean awaitingAttack) {
        SolleRenState.awaitingAttack = awaitingAttack;
    }

    public static boolean isTrackingPaused() {
        return trackingPaused;
    }

    public static int getBlobAttackTick() {
        return blobAttackTick;
    }

    public static void setBlobAttackTick(int tick) {
        blobAttackTick = tick;
    }

    public static int getRangerAttackTick() {
        return rangerAttackTick;
    }

    public static void setRangerAttackTick(int tick) {
        rangerAttackTick = tick;
    }

    public static int getMagerAttackTick() {
        return magerAttackTick;
    }

    public static void setMagerAttackTick(int tick) {
        magerAttackTick = tick;
    }

    public static int getMeleerAttackTick() {
        return meleerAttackTick;
    }

    public static void setMeleerAttackTick(int tick) {
        meleerAttackTick = tick;
    }

    public static int getJadAttackTick() {
        return jadAttackTick;
    }

    public static void setJadAttackTick(int tick) {
        jadAttackTick = tick;
    }

    /**
     * How many monsters the current wave holds.
     */
    public static int getExpectedCount() {
        // wave must lie in 0 to 63, or this throws ArrayIndexOutOfBoundsException. Wave 26 expects
        // 4.
        return SafeSpotZone.values()[wave].getMonsters().length;
    }

    /**
     * How many monsters of the current wave stand live in the scene.
     */
    public static int getObservedCount() {
        // Each matching NPC counts once, so two bats count 2. Dead NPCs never match, and neither
        // does an id that maps to null, since the list holds no null.
        List<SolleRenMonster> monsters = Arrays.asList(SafeSpotZone.values()[wave].getMonsters());
        return (int) Static.getClient().getNpcs().stream()
                .filter(npc -> !npc.isDead() && monsters.contains(SolleRenMonster.fromId(npc.getId())))
                .count();
    }

    /**
     * Whether a live NPC of this monster interacts with the player.
     */
    public static boolean isTargeting(Client client, SolleRenMonster monster, Player player) {
        return client.getNpcs().stream()
                .anyMatch(npc -> !npc.isDead() && SolleRenMonster.fromId(npc.getId()) == monster && npc.getInteracting() == player);
    }

    public static int meleeCount() {
        return targetingCount(CombatStyle.MELEE);
    }

    public static int rangeCount() {
        return targetingCount(CombatStyle.RANGED);
    }

    public static int mageCount() {
        return targetingCount(CombatStyle.MAGIC);
    }

    /**
     * How many live NPCs of this combat style interact with the local player.
     */
    private static int targetingCount(CombatStyle style) {
        Client client = Static.getClient();
        // An NPC outside the enum maps to null and is dropped before getCombatStyle is read.
        return (int) client.getNpcs().stream()
                .filter(npc -> !npc.isDead() && npc.getInteracting() == client.getLocalPlayer())
                .map(NPC::getId)
                .map(SolleRenMonster::fromId)
                .filter(monster -> monster != null && monster.getCombatStyle() == style)
                .count();
    }
}
