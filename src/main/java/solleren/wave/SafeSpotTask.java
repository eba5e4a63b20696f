/*
 * Runs one step of a safe-spotting routine for the current wave. run marks the shared
 * SolleRenState and checks whether the wave's monster types call for safe-spotting. It then
 * collects the target NPCs that are not adjacent to the player, and when the first target is
 * within 3 tiles it walks the player to a tile on the edge of a square around that NPC. The wave
 * number held in the state indexes SafeSpotZone.values(), which supplies the monster types and
 * their NPC ids, while AttackHelper decides adjacency. Integer codes and the three log lines live
 * in static arrays filled once by the static initializer, with constants filled before messages.
 */
package solleren.wave;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSolleRenConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.GameThread;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

@TaskDesc(name = "Safe Spotting Task")
public class SafeSpotTask extends Task
{
    /**
     * Shared plugin state: read for the current wave, and written by run on every call.
     */
    private final SolleRenState state;

    /**
     * Decides whether an NPC is adjacent to the player; an adjacent NPC is treated as already
     * engaged and is left out of the targets.
     */
    private final AttackHelper attackHelper;
    private final SquireSolleRenConfig config;

    /**
     * Three log lines that run prints at its exits; an entry stays null when its decryption step
     * failed.
     */
    private static String[] messages;
    /**
     * Small integer table used in place of literals: 0 and 1 act as false and true through != 0,
     * and the other entries are ranges, offsets, sizes and a var id (see initConstants).
     */
    private static int[] constants;

    /**
     * Order matters: initMessages sizes its array from constants[4] and takes its slots and the
     * cipher mode from constants, so it needs the table to be filled first.
     */
    static
    {
        initConstants();
        initMessages();
    }

    @Inject
    public SafeSpotTask(SolleRenState state, SquireSolleRenConfig config, AttackHelper attackHelper)
    {
        this.state = state;
        this.config = config;
        this.attackHelper = attackHelper;
    }

    /**
     * 5% of real Hitpoints is truncated to int, so a maximum of 99 gives a threshold of 4 and any
     * current value of 4 or less counts as low; with a maximum below 20 the threshold is 0 and
     * only 0 HP qualifies.
     */
    private boolean isHitpointsLow()
    {
        Client client = Static.getClient();
        int maxHp = client.getRealSkillLevel(Skill.HITPOINTS);
        int currentHp = client.getBoostedSkillLevel(Skill.HITPOINTS);
        int threshold = (int)(maxHp * 0.05); // 5% threshold

        return currentHp <= threshold;
    }

    /**
     * Walks the wave's monster types in order and, for each type, every NPC in the scene; the
     * first NPC whose id belongs to the type and which is not adjacent decides the answer through
     * shouldSafeSpot for that type. With no such NPC, including an empty scene, the answer is
     * false. A wave number outside the enum's range throws ArrayIndexOutOfBoundsException.
     */
    private boolean isAnyNpcSafeSpotted()
    {
        int currentWave = state.getWave();
        SafeSpotZone waveTask = SafeSpotZone.values()[currentWave];
        List<NPC> allNpc = NPCs.getAll();

        for (SolleRenMonster monsterType : waveTask.getMonsters()) {
            for (NPC npc : allNpc) {
                boolean isSafeSpotted = attackHelper.isAdjacentToPlayer(npc);
                boolean shouldSafeSpot = shouldSafeSpot(monsterType);

                System.out.println("" + npc.getId() + " isSafeSpotted: " + isSafeSpotted + " shouldSafeSpot: " + shouldSafeSpot);
                if (Arrays.stream(monsterType.getIds()).anyMatch(id -> id == npc.getId()) && !isSafeSpotted) {
                    return shouldSafeSpot;
                }
            }
        }
        return constants[1] != 0;
    }

    /**
     * Melee, Ranged, Hybrid and any other type answer true, Tank answers false, and Magic answers
     * true only while hitpoints are low.
     */
    private boolean shouldSafeSpot(SolleRenMonster monsterType)
    {
        switch (monsterType.getType())
        {
            case Melee:
            case Ranged:
                return constants[2] != 0;

            case Magic:
                return isHitpointsLow();

            case Hybrid:
                return constants[2] != 0;

            case Tank:
                return constants[1] != 0;

            default:
                return constants[2] != 0;
        }
    }

    /**
     * Returns false at the two early exits (nothing to safe-spot, or no targets) and true
     * otherwise, whether or not a destination was set.
     */
    @Override
    public boolean run()
    {
        // Writes state code 6 before any check, so the shared state records that this task ran
        // even when it exits early.
        state.setState(constants[0]);

        if (!isAnyNpcSafeSpotted())
        {
            // messages[0] is the line for "no monster needs safe-spotting".
            System.out.println(messages[constants[1]]);
            return constants[1] != 0;
        }

        Client client = Static.getClient();

        // Targets keep the order of NPCs.getAll(); only the first one is used below.
        List<NPC> targetNpcs = getTargetNpcs(client);
        WorldPoint playerLoc = client.getLocalPlayer().getWorldLocation();

        if (targetNpcs.isEmpty())
        {
            // messages[1] is the line for an empty target list.
            System.out.println(messages[constants[2]]);
            return constants[1] != 0;
        }

        // Logs the var with id constants[3] twice: as a varbit through Vars, and as a varp read
        // inside GameThread.invokeLater. Neither value affects what the task does.
        System.out.println("Varbit: " + Vars.getBit(constants[3]));
        System.out.println("Setting: " + GameThread.invokeLater(() ->
        {
            return Static.getClient().getVarpValue(constants[3]);
        }));

        // Only move when the first target NPC is within range
        if (targetNpcs.get(constants[1]).getWorldArea().distanceTo(playerLoc) <= constants[4])
        {
            // getSafeArea grows the target's area by 3 tiles on each side. The stream keeps
            // walkable tiles that are under 6 tiles from the NPC and takes the farthest one; on a
            // tie it prefers the tile nearest the player, because the hypotenuse distance is
            // negated before max. For a 1x1 NPC at (100,200), the square spans 97 to 103 on both
            // axes and the largest distance is 3, so the pick is the tile on that ring closest to
            // the player.
            WorldArea safeArea = getSafeArea(targetNpcs.get(constants[1]));
            WorldPoint nearest = safeArea.toWorldPointList().stream()
                    .filter(tile -> Reachable.isWalkable(tile)
                            && targetNpcs.get(constants[1]).getWorldArea().distanceTo(tile) < constants[0])
                    .max(Comparator.comparingInt((WorldPoint tile) -> targetNpcs.get(constants[1]).getWorldArea().distanceTo(tile))
                            .thenComparingDouble(tile -> -1 * tile.distanceToHypotenuse(playerLoc.getWorldLocation())))
                    .orElse(null);

            // A null pick means no walkable tile was found in the square; the task logs
            // messages[2] and still returns true.
            if (nearest != null)
            {
                System.out.println("Player: " + playerLoc.getWorldLocation() + targetNpcs.get(constants[1]).getWorldLocation());
                Movement.setDestination(nearest);
                return constants[2] != 0;
            }
            else
            {
                System.out.println(messages[constants[5]]);
            }
        }

        return constants[2] != 0;
    }

    private static boolean isTrue(int n)
    {
        return n != 0;
    }

    private static boolean isEqual(int i, int id)
    {
        return i == id;
    }

    private static boolean isAtMost(int a, int b)
    {
        return a <= b;
    }

    /**
     * Uses the same wave lookup as isAnyNpcSafeSpotted. An NPC is kept when any monster type of
     * the wave lists its id and the NPC is not adjacent to the player; the && checks adjacency
     * only after an id has matched.
     */
    private List<NPC> getTargetNpcs(Client client)
    {
        int currentWave = state.getWave();
        SafeSpotZone currentTask = SafeSpotZone.values()[currentWave];

        List<NPC> allNpcs = NPCs.getAll();
        return allNpcs.stream().filter(npc -> Arrays.stream(currentTask.getMonsters())
                .anyMatch(monster ->
                        isTrue(Arrays.stream(monster.getIds())
                                .anyMatch(id -> isEqual(id, npc.getId())) ? 1 : 0)
                                && isZero(attackHelper.isAdjacentToPlayer(npc) ? 1 : 0)))
                .collect(Collectors.toList());
    }

    private Optional<WorldPoint> findNearestTile(List<WorldPoint> safeTiles, Client client, WorldPoint playerLocation,
                                                 List<NPC> targetNpcs)
    {
        return safeTiles.stream()
                .min(Comparator.comparingInt(tile -> tile.distanceTo(playerLocation)));
    }

    private List<WorldPoint> findSafeTiles(List<NPC> targetNpcs)
    {
        WorldPoint playerLoc = Static.getClient().getLocalPlayer().getWorldLocation();
        List<WorldPoint> safeTiles = new ArrayList<>();
        int radius = constants[7];

        // Collect the tiles around the player that no target NPC can attack
        for (int dx = -radius; isAtMost(dx, radius); dx++)
        {
            for (int dy = -radius; isAtMost(dy, radius); dy++)
            {
                WorldPoint point = playerLoc.dx(dx).dy(dy);
                Tile tile = toTile(Static.getClient(), point);
                if (isNotNull(tile) && isSpotFree(tile) && isTileSafe(tile, targetNpcs))
                {
                    safeTiles.add(point);
                }
            }
        }
        return safeTiles;
    }

    private int scoreTile(WorldPoint p, Client client, List<NPC> npcs)
    {
        int score = constants[1];
        Tile t = toTile(client, p);
        if (isZero(isSpotFree(t) ? 1 : 0)) return Integer.MIN_VALUE;

        // Base walkable
        score += 100;

        // Penalize tiles without any object, bump tiles that have one
        if (isZero(hasGameObject(t, client) ? 1 : 0)) score -= 500; else score += 200;

        // Reward tiles close to the NPCs
        for (NPC npc : npcs)
        {
            int d = p.distanceTo(npc.getWorldLocation());
            score += Math.max(constants[1], constants[6] - d);
        }

        // Bump tiles in line with the player
        WorldPoint playerLoc = client.getLocalPlayer().getWorldLocation();
        if (!isNotEqual(p.getX(), playerLoc.getX()) || isEqual(p.getY(), playerLoc.getY())) score += 50;

        return score;
    }

    private static boolean isNotEqual(int x, int x1)
    {
        return x != x1;
    }

    private static boolean isZero(int i)
    {
        return i == 0;
    }

    /**
     * The square is anchored at the NPC's world location moved 3 tiles west and south, with side
     * width + 3 * 2, and both sides are taken from the area's width. For example, width 1 gives a
     * 7x7 square and width 2 gives 8x8. A null NPC yields null, which run never passes, because it
     * only calls this with a non-empty target list.
     */
    private WorldArea getSafeArea(NPC npc)
    {
        if (npc == null) return null;

        int offset = constants[4];

        return new WorldArea(
                npc.getWorldLocation().dx(-offset).dy(-offset),
                npc.getWorldArea().getWidth() + offset * constants[5],
                npc.getWorldArea().getWidth() + offset * constants[5]
        );
    }

    private boolean isTileWalkable(Tile tile, Client client)
    {
        int x = tile.getSceneLocation().getX();
        int y = tile.getSceneLocation().getY();
        int z = client.getPlane();

        if (isNull(client.getCollisionMaps()) || !isNonNegative(z) || isAtLeast(z, client.getCollisionMaps().length))
        {
            return constants[1] != 0; // no collision data: treat as not walkable
        }
        else
        {
            int[][] flags = client.getCollisionMaps()[z].getFlags();
            if (!isNonNegative(x) || !isNonNegative(y) || !isLess(x, flags.length) || isAtLeast(y, flags[x].length))
            {
                return constants[1] != 0; // out of bounds: treat as not walkable
            }
            else
            {
                return (isZero(flags[x][y]) ? constants[2] : constants[1]) == constants[2];
            }
        }
    }

    private static boolean isAtLeast(int i, int length)
    {
        return i >= length;
    }

    private static boolean isLess(int x, int length)
    {
        return x < length;
    }

    private static boolean isNonNegative(int z)
    {
        return z >= 0;
    }

    private static boolean isNull(Object obj)
    {
        return obj == null;
    }

    private boolean isSpotFree(Tile tile)
    {
        if (isTrue(Arrays.stream(tile.getGameObjects()).anyMatch(obj ->
        {
            return (isNotNull(obj) && isZero(isBlockingObject(obj) ? 1 : 0) ? constants[2] : constants[1]) != 0;
        }) ? 1 : 0))
        {
            return constants[1] != 0;
        }

        return isWalkable(tile, Static.getClient());
    }

    private static boolean isNotNull(Object obj)
    {
        return obj != null;
    }

    private boolean isBlockingObject(TileObject obj)
    {
        // Every object counts as blocking
        return constants[2] != 0;
    }

    private boolean isWalkable(Tile tile, Client client)
    {
        int x = tile.getSceneLocation().getX();
        int y = tile.getSceneLocation().getY();
        int z = client.getPlane();

        if (isNull(client.getCollisionMaps()) || !isNonNegative(z) || isAtLeast(z, client.getCollisionMaps().length))
        {
            return constants[1] != 0; // no collision data: treat as not walkable
        }
        else
        {
            int[][] flags = client.getCollisionMaps()[z].getFlags();
            if (!isNonNegative(x) || !isNonNegative(y) || !isLess(x, flags.length) || !isLess(y, flags[x].length))
            {
                return constants[1] != 0; // out of bounds: treat as not walkable
            }
            else
            {
                return (isZero(flags[x][y]) ? constants[2] : constants[1]) == constants[2];
            }
        }
    }

    private boolean isTileSafe(Tile tile, List<NPC> targetNpcs)
    {
        if (isZero(isTileWalkable(tile, Static.getClient()) ? 1 : 0))
        {
            return constants[1] != 0;
        }

        for (NPC npc : targetNpcs)
        {
            // Check melee range
            if (isMeleeNpc(npc) && isAdjacent(tile.getWorldLocation(), npc.getWorldLocation()))
            {
                return constants[1] != 0;
            }

            // Check ranged/magic attack line of sight
            if (!isZero(isRangedNpc(npc) ? 1 : 0) || isTrue(isMagicNpc(npc) ? 1 : 0))
            {
                if (isTrue(hasLineOfSightToNpc(tile, npc, Static.getClient()) ? 1 : 0))
                {
                    return constants[1] != 0;
                }
            }
        }

        return constants[2] != 0;
    }

    private boolean isMeleeNpc(NPC npc)
    {
        SolleRenMonster fcMonster = SolleRenMonster.fromId(npc.getId());
        return isSameRef(fcMonster.getCombatStyle(), CombatStyle.MELEE);
    }

    private static boolean isSameRef(CombatStyle b, CombatStyle melee)
    {
        return b == melee;
    }

    private boolean isRangedNpc(NPC npc)
    {
        SolleRenMonster fcMonster = SolleRenMonster.fromId(npc.getId());
        return isSameRef(fcMonster.getCombatStyle(), CombatStyle.RANGED);
    }

    private boolean isMagicNpc(NPC npc)
    {
        SolleRenMonster fcMonster = SolleRenMonster.fromId(npc.getId());
        return isSameRef(fcMonster.getCombatStyle(), CombatStyle.MAGIC);
    }

    private boolean isAdjacent(WorldPoint p1, WorldPoint p2)
    {
        int dx = Math.abs(p1.getX() - p2.getX());
        int dy = Math.abs(p1.getY() - p2.getY());
        return (isAtMost(dx, constants[2]) && isAtMost(dy, constants[2]) ? constants[2] : constants[1]) != 0;
    }

    private boolean hasLineOfSightToNpc(Tile tile, NPC npc, Client client)
    {
        return tile.hasLineOfSightTo(toTile(client, npc.getWorldLocation()));
    }

    private boolean hasAnyObject(Tile tile)
    {
        return (isNull(tile.getWallObject()) && !isTrue(Arrays.stream(tile.getGameObjects()).anyMatch(Objects::nonNull) ? 1 : 0) ? constants[1] : constants[2]) != 0;
    }

    private boolean hasGameObject(Tile tile, Client client) {
        if (isNull(tile.getWallObject()) && !isNotNull(tile.getDecorativeObject())) {
            for (GameObject obj : tile.getGameObjects()) {
                if (isNotNull(obj)) {
                    return constants[2] != 0;
                }
            }
            return constants[1] != 0;
        }
        return constants[2] != 0;
    }

    private Tile toTile(Client client, WorldPoint wp)
    {
        LocalPoint lp = LocalPoint.fromWorld(client, wp);
        if (isNull(lp)) return null;
        return client.getScene().getTiles()[wp.getPlane()][lp.getSceneX()][lp.getSceneY()];
    }

    /**
     * Values in use: [0]=6 is both the state code run writes and the exclusive distance cap for
     * candidate tiles. [1]=0 and [2]=1 serve as false and true and as indexes. [3] is the var id
     * logged by run. [4]=3 is the trigger range, the square offset and the message count. [5]=2 is
     * the side multiplier, a message index and the cipher mode. [8]=8 is the DES key length.
     */
    private static void initConstants() {
        constants = new int[9];
        constants[0] = 6;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 3008;
        constants[4] = 3;
        constants[5] = 2;
        constants[6] = 10;
        constants[7] = 15;
        constants[8] = 8;
    }
    /**
     * Hashes keyStr with MessageDigest to form a Blowfish key, Base64-decodes the input, decrypts
     * it and reads the result as UTF-8. Any failure, from an unknown algorithm to bad padding, is
     * printed and yields null, so the matching messages slot stays null.
     */
    private static String decryptBlowfish(String encrypted, String keyStr) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("".substring("".length())).digest(keyStr.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[5], key);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The array has size 3 from constants[4]; slot 0 is filled by Blowfish, slot 1 by DES and slot
     * 2 by the XOR routine, which matches the indexes run prints.
     */
    private static void initMessages() {
        messages = new String[constants[4]];
        messages[constants[1]] = decryptBlowfish("".concat(""), "");
        messages[constants[2]] = decryptDes("".concat(""), "");
        messages[constants[5]] = decryptXor("".concat(""), "");
    }
    /**
     * Works like decryptBlowfish, except that Arrays.copyOf cuts or zero-pads the digest to 8
     * bytes, the key size DES expects.
     */
    private static String decryptDes(String encrypted, String keyStr) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("".substring("".length())).digest(keyStr.getBytes(StandardCharsets.UTF_8)), constants[8]),
                    "".concat("D".concat("E".concat("S"))));

            Cipher cipher = Cipher.getInstance("".concat("D".concat("E".concat("S"))));
            cipher.init(constants[5], key);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes c to text, then XORs each char with the key's chars in turn, cycling through
     * the key by taking kp modulo its length. This routine catches nothing, so a malformed input
     * makes its exception escape the static initializer.
     */
    private static String decryptXor(String c, String k) {
        c = new String(Base64.getDecoder().decode(c.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder r = new StringBuilder();
        char[] kChars = k.toCharArray();
        int kp = constants[1];
        for (char ch : c.toCharArray()) {
            char x = (char) (ch ^ kChars[kp % kChars.length]);
            r.append(x);
            kp++;
        }

        return String.valueOf(r);
    }
}
