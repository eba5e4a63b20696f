/*
 * Runs one step of combat per call during waves 31 through 62, with the wave read from
 * SolleRenState, by choosing one target or tile and returning. run() looks up the nearest live NPC
 * in each id group held in SIG, then walks a fixed order of checks. It first converges on the
 * large NPCs when the state's observed and expected counts match, then handles wave 61, then
 * tzKih, tokXil, ketZek and mejKot, steps off ketZek, and finally takes the remaining groups. Each
 * chosen action sets SquireSolleRenPlugin.defaultLabel from strings and calls interact or
 * Movement.setDestination. The static block must fill SIG before strings, because the decoders and
 * all indices read SIG.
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
import net.unethicalite.client.Static;

@TaskDesc(name = "wave Wave31_62 Task", priority = 10)
public class Wave31Task extends Task {
    private final SolleRenState state;
    private final SquireSolleRenConfig config;
    private final AttackHelper attackHelper;
    /**
     * Holds the 35 constants set in initConstants, read by fixed position throughout run(), the
     * predicates and the decoders.
     */
    private static int[] SIG;
    /**
     * Twenty labels and interaction verbs, filled once in the static block and always indexed
     * through SIG.
     */
    private static String[] strings;

    static {
        // initConstants must run first: initDecodedStrings sizes its array with SIG[12] and the
        // decoders read SIG[2], SIG[6] and SIG[11], so reversing these two calls would dereference
        // a null SIG.
        initConstants();
        initDecodedStrings();
    }

    /**
     * Comparison wrappers used by run() and the predicates; each returns the plain Java comparison
     * of its arguments. Calls of the form isZero(flag ? 1 : 0) are simply the negation of flag.
     */
    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isGreaterOrEqual(int i, int i1) {
        return i >= i1;
    }

    private static boolean isNotSame(Object o, Object o1) {
        return o != o1;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNotEqual(int i, int i1) {
        return i != i1;
    }

    /**
     * Guice supplies the three collaborators; the fields are final and set only here.
     */
    @Inject
    public Wave31Task(SolleRenState state, SquireSolleRenConfig config, AttackHelper attackHelper) {
        this.state = state;
        this.config = config;
        this.attackHelper = attackHelper;
    }

    private static void initDecodedStrings() {
        // SIG[12] is 20, and the twenty assignments below use indices 0 through 19 exactly once
        // each (for example SIG[8] = 3 and SIG[20] = 15), so every slot is written.
        strings = new String[SIG[12]];
        // If a cipher decoder fails, it returns null and that slot holds null.
        strings[SIG[2]] = decryptDes("", "");
        strings[SIG[3]] = decryptAes("", "");
        strings[SIG[6]] = xorDecode("", "");
        strings[SIG[8]] = xorDecode("", "");
        strings[SIG[7]] = decryptDes("", "");
        strings[SIG[9]] = xorDecode("", "");
        strings[SIG[5]] = decryptDes("", "");
        strings[SIG[10]] = decryptDes("", "");
        strings[SIG[11]] = decryptDes("", "");
        strings[SIG[13]] = xorDecode("", "");
        strings[SIG[14]] = decryptDes("", "");
        strings[SIG[15]] = decryptDes("", "");
        strings[SIG[17]] = decryptAes("", "");
        strings[SIG[18]] = xorDecode("", "");
        strings[SIG[19]] = xorDecode("", "");
        strings[SIG[20]] = decryptDes("", "");
        strings[SIG[21]] = xorDecode("", "");
        strings[SIG[22]] = decryptDes("", "");
        strings[SIG[16]] = xorDecode("", "");
        strings[SIG[23]] = xorDecode("", "");
    }

    private static boolean isLessOrEqual(int i, int i1) {
        return i <= i1;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isGreater(int i, int i1) {
        return i > i1;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    /**
     * Hashes the key's UTF-8 bytes and uses the digest as the key, then Base64-decodes the text,
     * decrypts it and reads the result as UTF-8.
     */
    private static String decryptAes(String cipherText, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // SIG[6] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(SIG[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to text, then XORs each character with the key character at the
     * same position modulo the key length. With a 3-character key, the fourth character is paired
     * with the key's first character again.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both counters start at SIG[2], which is 0, and advance together, so keyIndex always
        // equals i.
        int keyIndex = SIG[2];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = SIG[2];
        while (isLess(i, length)) {
            char c = cs[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(sb);
    }

    // NPC ids, distances and string indices used by run()
    private static void initConstants() {
        // Several entries are written as XORs that fold to small numbers: SIG[3] = 1, SIG[6] = 2,
        // SIG[8] = 3, SIG[9] = 5, SIG[11] = 8 and SIG[20] = 15. Entries 24 to 34 are the NPC ids
        // matched by the predicates. The rest serve as string indices, distances and the wave
        // number 61.
        SIG = new int[35];
        SIG[0] = 31;
        SIG[1] = 62;
        SIG[2] = 0;
        SIG[3] = 1 ^ 0;
        SIG[4] = 61;
        SIG[5] = 6;
        SIG[6] = 2 ^ 0;
        SIG[7] = 4;
        SIG[8] = 2135553 ^ 2135554;
        SIG[9] = 8388611 ^ 8388614;
        SIG[10] = 7;
        SIG[11] = 8388674 ^ 8388682;
        SIG[12] = 20;
        SIG[13] = 9;
        SIG[14] = 10;
        SIG[15] = 11;
        SIG[16] = 18;
        SIG[17] = 12;
        SIG[18] = 13;
        SIG[19] = 14;
        SIG[20] = 117440640 ^ 117440655;
        SIG[21] = 16;
        SIG[22] = 17;
        SIG[23] = 19;
        SIG[24] = 3125;
        SIG[25] = 3126;
        SIG[26] = 3123;
        SIG[27] = 3124;
        SIG[28] = 3121;
        SIG[29] = 3122;
        SIG[30] = 3120;
        SIG[31] = 3118;
        SIG[32] = 3119;
        SIG[33] = 3116;
        SIG[34] = 3117;
    }

    /**
     * Returns false on every path; the effect of a call is the single attack, style change or
     * destination it issues. Outside the wave range it does nothing.
     */
    public boolean run() {
        int wave = SolleRenState.getWave();
        // Both bounds are inclusive: waves 31 and 62 pass, 63 does not.
        if (isGreaterOrEqual(wave, 31) && !isGreater(wave, 62)) {
            SquireSolleRenPlugin.active = true;
            // Switches to the second attack style only when it differs, so repeated calls don't
            // send the change again.
            if (isNotSame(Combat.getAttackStyle(), Combat.AttackStyle.SECOND)) {
                Combat.setAttackStyle(Combat.AttackStyle.SECOND);
            }

            // Each lookup keeps only live NPCs of its id group and picks the nearest. A group with
            // none present yields null, which the branches below check before use.
            NPC tzKih = NPCs.getNearest(Wave31Task::isLiveTzKih);
            NPC tzKek = NPCs.getNearest(npc -> {
                // Same shape as the predicate methods: true when the id is SIG[31] or SIG[32] and
                // the NPC is not dead.
                return !(isNotEqual(npc.getId(), SIG[31]) && !isEqual(npc.getId(), SIG[32]) || !isZero(npc.isDead() ? 1 : 0));
            });
            NPC smallTzKek = NPCs.getNearest(Wave31Task::isLiveSmallTzKek);
            NPC tokXil = NPCs.getNearest(Wave31Task::isLiveTokXil);
            NPC mejKot = NPCs.getNearest(npc -> {
                // Matches ids SIG[26] and SIG[27]. ketZek uses SIG[24] and SIG[25], and
                // isLiveMejKotOrKetZek accepts all four.
                return !(isNotEqual(npc.getId(), SIG[26]) && !isEqual(npc.getId(), SIG[27]) || !isZero(npc.isDead() ? 1 : 0));
            });
            NPC ketZek = NPCs.getNearest(Wave31Task::isLiveKetZek);
            // When both groups are present and the observed count equals the expected count, both
            // above zero, the player walks toward the nearest of the four large ids instead of
            // fighting, and nothing else runs on this call.
            if (isNotNull(ketZek) && isNotNull(mejKot) && isEqual(SolleRenState.getObservedCount(), SolleRenState.getExpectedCount()) && isPositive(SolleRenState.getObservedCount()) && isPositive(SolleRenState.getExpectedCount())) {
                NPC largeNpc = NPCs.getNearest(Wave31Task::isLiveMejKotOrKetZek);
                if (isNotNull(largeNpc)) {
                    Movement.setDestination(largeNpc.getWorldLocation());
                    return false;
                }
            }

            // Called on every pass that gets past the walk above, before any target is chosen.
            AttackHelper.toggleSpecialAttack();
            // Wave SIG[4] (61) with a mejKot present always ends here, with either a step away
            // from ketZek or an attack on mejKot.
            if (isEqual(SolleRenState.getWave(), SIG[4]) && isNotNull(mejKot)) {
                // With no ketZek, the tile list passed on is empty.
                List<WorldPoint> walkableTiles = isNotNull(ketZek) ? ketZek.getWorldArea().toWorldPointList() : List.of();
                if (isNonZero(AttackHelper.isAnyPointNearPlayer(walkableTiles) ? 1 : 0)) {
                    SquireSolleRenPlugin.defaultLabel = strings[SIG[2]];
                    // Candidates come from an area of size SIG[5] (6) built at the player's tile.
                    // A chosen tile is walkable, not under ketZek and not flagged by
                    // AttackHelper.isNearPlayer, and is the closest such tile to the player. If
                    // none qualifies, control falls through to the attack below.
                    WorldPoint nearestTile = Players.getLocal().getWorldLocation().createWorldArea(SIG[5]).toWorldPointList().stream().filter(worldPoint -> isWave61EscapeTile(worldPoint, walkableTiles)).min(Comparator.comparingInt(Wave31Task::wave61DistanceToPlayer)).orElse(null);
                    if (isNotNull(nearestTile)) {
                        Movement.setDestination(nearestTile);
                        return false;
                    }
                }

                SquireSolleRenPlugin.defaultLabel = strings[SIG[3]];
                mejKot.interact(strings[SIG[6]]);
                return false;
            } else if (isNotNull(tzKih) && isLessOrEqual(tzKih.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), SIG[7]) && (!isZero(tzKih.isMoving() ? 1 : 0) || isNonZero(tzKih.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea()) ? 1 : 0)) && (!isNotNull(Players.getLocal().getInteracting()) || isNotNull(Players.getLocal().getInteracting()) && !Players.getLocal().getInteracting().getName().equals(tzKih.getName())) && isZero(tzKih.isDead() ? 1 : 0)) {
                SquireSolleRenPlugin.defaultLabel = strings[SIG[8]];
                tzKih.interact(strings[SIG[7]]);
                return false;
            } else if (isNotNull(mejKot) && isNotNull(ketZek) && isNotNull(tokXil) && isLessOrEqual(tokXil.getWorldLocation().distanceTo(mejKot.getWorldLocation()), SIG[9]) && isNull(Players.getLocal().getInteracting()) && isZero(AttackHelper.isAnyPointNearPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && isZero(mejKot.isMoving() ? 1 : 0) && isGreater(mejKot.getWorldLocation().distanceTo(AttackHelper.targetTile), SIG[10]) && isGreater(mejKot.getWorldLocation().distanceTo(AttackHelper.safeTile), SIG[10]) && isGreater(Players.getLocal().getWorldLocation().distanceTo(mejKot.getWorldLocation()), SIG[5])) {
                SquireSolleRenPlugin.defaultLabel = strings[SIG[9]];
                tokXil.interact(strings[SIG[5]]);
                return false;
            } else if (isNotNull(mejKot) && isNotNull(ketZek) && isZero(AttackHelper.isAnyPointNearPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && isZero(mejKot.isMoving() ? 1 : 0) && isGreater(mejKot.getWorldLocation().distanceTo(AttackHelper.targetTile), SIG[10]) && isGreater(mejKot.getWorldLocation().distanceTo(AttackHelper.safeTile), SIG[10]) && isGreater(Players.getLocal().getWorldLocation().distanceTo(mejKot.getWorldLocation()), SIG[5])) {
                if (isNull(Players.getLocal().getInteracting())) {
                    SquireSolleRenPlugin.defaultLabel = strings[SIG[10]];
                    ketZek.interact(strings[SIG[11]]);
                }
                return false;
            } else if (isNotNull(mejKot) && isLessOrEqual(mejKot.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), SIG[12]) && (!isNotNull(Players.getLocal().getInteracting()) || isNonZero(AttackHelper.isAnyPointNearPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && !isNonZero(AttackHelper.isAtSafeTile() ? 1 : 0) || isNotNull(Players.getLocal().getInteracting()) && !Players.getLocal().getInteracting().getName().equals(mejKot.getName())) && isZero(mejKot.isDead() ? 1 : 0)) {
                // A mejKot that is near or moving makes the player escape. A distant, still one is
                // attacked only once the player has also stopped moving; otherwise control falls
                // through to the checks below.
                if (isZero(AttackHelper.isAnyPointNearPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && !isNonZero(mejKot.isMoving() ? 1 : 0)) {
                    if (isZero(AttackHelper.isAnyPointNearPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && isZero(Players.getLocal().isMoving() ? 1 : 0) && isZero(mejKot.isMoving() ? 1 : 0)) {
                        SquireSolleRenPlugin.defaultLabel = strings[SIG[13]];
                        mejKot.interact(strings[SIG[14]]);
                        return false;
                    }
                } else {
                    AttackHelper.escapeFromNpc(mejKot);
                    return false;
                }
            }

            // Runs independently of the chain above: a live ketZek near the player triggers a step
            // to the closest qualifying tile in the same size-6 area. The label is set even when
            // no tile is found.
            if (isNotNull(ketZek) && isZero(ketZek.isDead() ? 1 : 0)) {
                List<WorldPoint> walkableTiles = ketZek.getWorldArea().toWorldPointList();
                if (isNonZero(AttackHelper.isAnyPointNearPlayer(walkableTiles) ? 1 : 0)) {
                    SquireSolleRenPlugin.defaultLabel = strings[SIG[15]];
                    WorldPoint nearestTile = Players.getLocal().getWorldLocation().createWorldArea(SIG[5]).toWorldPointList().stream().filter(worldPoint -> isKetZekEscapeTile(worldPoint, walkableTiles)).min(Comparator.comparingInt(Wave31Task::ketZekDistanceToPlayer)).orElse(null);
                    if (isNotNull(nearestTile)) {
                        Movement.setDestination(nearestTile);
                        return false;
                    }
                }
            }

            // Requires tokXil within SIG[16] (18) tiles, no mejKot, an idle player and a live
            // tokXil. When tokXil is close, the player first tries to step to an escape tile;
            // otherwise, or when no tile is found, it attacks.
            if (isNotNull(tokXil) && isLessOrEqual(tokXil.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), SIG[16]) && isNull(mejKot) && (!isNotNull(Players.getLocal().getInteracting()) || isNotNull(Players.getLocal().getInteracting()) && !Players.getLocal().getInteracting().getName().equals(tokXil.getName())) && isNull(Players.getLocal().getInteracting()) && isZero(tokXil.isDead() ? 1 : 0)) {
                List<WorldPoint> walkableTiles = tokXil.getWorldArea().toWorldPointList();
                if (isNonZero(AttackHelper.isAnyPointNearPlayer(walkableTiles) ? 1 : 0)) {
                    WorldPoint nearestTile = Players.getLocal().getWorldLocation().createWorldArea(SIG[5]).toWorldPointList().stream().filter(worldPoint -> isTokXilEscapeTile(worldPoint, walkableTiles)).min(Comparator.comparingInt(Wave31Task::tokXilDistanceToPlayer)).orElse(null);
                    if (isNotNull(nearestTile)) {
                        Movement.setDestination(nearestTile);
                        return false;
                    }
                }

                SquireSolleRenPlugin.defaultLabel = strings[SIG[17]];
                tokXil.interact(strings[SIG[18]]);
                return false;
            } else if (isNotNull(smallTzKek) && (!isNotNull(Players.getLocal().getInteracting()) || isNotNull(Players.getLocal().getInteracting()) && !Players.getLocal().getInteracting().getName().equals(smallTzKek.getName())) && isZero(smallTzKek.isDead() ? 1 : 0)) {
                SquireSolleRenPlugin.defaultLabel = strings[SIG[19]];
                smallTzKek.interact(strings[SIG[20]]);
                return false;
            } else if (isNotNull(tzKek) && isNull(mejKot) && isNull(Players.getLocal().getInteracting()) && isZero(tzKek.isDead() ? 1 : 0)) {
                SquireSolleRenPlugin.defaultLabel = strings[SIG[21]];
                tzKek.interact(strings[SIG[22]]);
                return false;
            } else if (isNotNull(ketZek) && isNull(mejKot) && isNull(Players.getLocal().getInteracting()) && isZero(ketZek.isDead() ? 1 : 0)) {
                // The label is set before the escape check, so it shows whether the player steps
                // away or attacks.
                SquireSolleRenPlugin.defaultLabel = strings[SIG[16]];
                List<WorldPoint> walkableTiles = ketZek.getWorldArea().toWorldPointList();
                if (isNonZero(AttackHelper.isAnyPointNearPlayer(walkableTiles) ? 1 : 0)) {
                    WorldPoint nearestTile = Players.getLocal().getWorldLocation().createWorldArea(SIG[5]).toWorldPointList().stream().filter(worldPoint -> isKetZekFallbackEscapeTile(worldPoint, walkableTiles)).min(Comparator.comparingInt(Wave31Task::ketZekFallbackDistanceToPlayer)).orElse(null);
                    if (isNotNull(nearestTile)) {
                        Movement.setDestination(nearestTile);
                        return false;
                    }
                }

                ketZek.interact(strings[SIG[23]]);
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same steps as decryptAes, except the digest is cut to SIG[11] (8) bytes, the key length DES
     * requires.
     */
    private static String decryptDes(String cipherText, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), SIG[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(SIG[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scores candidates for min(): the distance from the candidate tile to the player's current
     * location, read again on each call. The four distance functions are identical.
     */
    private static int ketZekFallbackDistanceToPlayer(WorldPoint worldPoint) {
        return worldPoint.distanceTo(Players.getLocal().getWorldLocation());
    }

    // walkable, outside the NPC's tiles and not flagged by AttackHelper.isNearPlayer
    private static boolean isKetZekFallbackEscapeTile(WorldPoint worldPoint, List<WorldPoint> npcTiles) {
        return isNonZero(Reachable.isWalkable(worldPoint) ? 1 : 0) && isZero(npcTiles.contains(worldPoint) ? 1 : 0) && isZero(AttackHelper.isNearPlayer(worldPoint) ? 1 : 0);
    }

    private static int tokXilDistanceToPlayer(WorldPoint worldPoint) {
        return worldPoint.distanceTo(Players.getLocal().getWorldLocation());
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    /**
     * Same test as isKetZekFallbackEscapeTile; each escape filter receives the tiles occupied by
     * its own NPC.
     */
    private static boolean isTokXilEscapeTile(WorldPoint worldPoint, List<WorldPoint> npcTiles) {
        return isNonZero(Reachable.isWalkable(worldPoint) ? 1 : 0) && isZero(npcTiles.contains(worldPoint) ? 1 : 0) && isZero(AttackHelper.isNearPlayer(worldPoint) ? 1 : 0);
    }

    private static int ketZekDistanceToPlayer(WorldPoint worldPoint) {
        return worldPoint.distanceTo(Players.getLocal().getWorldLocation());
    }

    private static boolean isKetZekEscapeTile(WorldPoint worldPoint, List<WorldPoint> npcTiles) {
        return isNonZero(Reachable.isWalkable(worldPoint) ? 1 : 0) && isZero(npcTiles.contains(worldPoint) ? 1 : 0) && isZero(AttackHelper.isNearPlayer(worldPoint) ? 1 : 0);
    }

    private static int wave61DistanceToPlayer(WorldPoint worldPoint) {
        return worldPoint.distanceTo(Players.getLocal().getWorldLocation());
    }

    private static boolean isWave61EscapeTile(WorldPoint worldPoint, List<WorldPoint> npcTiles) {
        return isNonZero(Reachable.isWalkable(worldPoint) ? 1 : 0) && isZero(npcTiles.contains(worldPoint) ? 1 : 0) && isZero(AttackHelper.isNearPlayer(worldPoint) ? 1 : 0);
    }

    // any live NPC with one of the ids SIG[24]..SIG[27]
    private static boolean isLiveMejKotOrKetZek(NPC npc) {
        // Written as a negated chain of != tests, it is true for ids SIG[24] through SIG[27]
        // (3125, 3126, 3123, 3124) when the NPC is not dead.
        return !(isNotEqual(npc.getId(), SIG[24]) && isNotEqual(npc.getId(), SIG[25]) && isNotEqual(npc.getId(), SIG[26]) && !isEqual(npc.getId(), SIG[27]) || !isZero(npc.isDead() ? 1 : 0));
    }

    private static boolean isLiveKetZek(NPC npc) {
        return !(isNotEqual(npc.getId(), SIG[24]) && !isEqual(npc.getId(), SIG[25]) || !isZero(npc.isDead() ? 1 : 0));
    }

    private static boolean isLiveTokXil(NPC npc) {
        return !(isNotEqual(npc.getId(), SIG[28]) && !isEqual(npc.getId(), SIG[29]) || !isZero(npc.isDead() ? 1 : 0));
    }

    /**
     * Unlike the paired predicates, this matches a single id, SIG[30].
     */
    private static boolean isLiveSmallTzKek(NPC npc) {
        return isEqual(npc.getId(), SIG[30]) && isZero(npc.isDead() ? 1 : 0);
    }

    /**
     * True for ids SIG[33] or SIG[34] when the NPC is alive.
     */
    private static boolean isLiveTzKih(NPC npc) {
        return !(isNotEqual(npc.getId(), SIG[33]) && !isEqual(npc.getId(), SIG[34]) || !isZero(npc.isDead() ? 1 : 0));
    }

}
