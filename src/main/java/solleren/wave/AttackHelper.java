package solleren.wave;

import com.google.inject.Inject;

import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.scene.Tiles;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttackHelper {
    public static WorldPoint targetTile;
    public static WorldPoint destinationTile;
    public static WorldPoint safeTile;
    private static final Logger log = LoggerFactory.getLogger(AttackHelper.class);
    public static WorldPoint lastTile;
    public static final ThreadLocalRandom random = ThreadLocalRandom.current();
    public static CompletableFuture<WorldPoint> pendingSafeTile = null;
    private static String[] messages;
    public static WorldPoint startTile;
    private static int[] constants;
    public static WorldPoint centerTile = null;

    private final SquireSolleRenConfig config;

    static {
        initConstants();
        initMessages();
    }

    public static void escapeFromNpc(NPC npc) {
        try {
            if (AttackHelper.isAnyPointNearPlayer(npc.getWorldArea().toWorldPointList()) || npc.isMoving()) {
                SquireSolleRenPlugin.defaultLabel = messages[constants[14]];
                WorldPoint targetedDestination = AttackHelper.targetTile;
                boolean destinationSet = false;

                NPC mager = NPCs.getNearest(npc_ ->
                        ((npc_.getId() == constants[27] || npc_.getId() == constants[28]) && npc_.isDead() == false));

                if (mager != null) {
                    for (WorldPoint point : mager.getWorldArea().toWorldPointList()) {
                        if (point.distanceTo(AttackHelper.targetTile) > constants[12] && point.distanceTo(AttackHelper.safeTile) > constants[12]) {
                            continue;
                        }

                        System.out.println(messages[constants[15]]);

                        for (WorldPoint point1 : npc.getWorldArea().toWorldPointList()) {
                            if (point1.distanceTo(lastTile) <= constants[5]) {
                                SquireSolleRenPlugin.defaultLabel = messages[constants[16]];
                                targetedDestination = destinationTile;

                                if (Players.getLocal().getWorldLocation().equals(targetedDestination) == false) {
                                    Movement.setDestination(targetedDestination);
                                    destinationSet = true;
                                    break;
                                }
                            }
                        }

                        if (destinationSet) {
                            break;
                        }

                        if (!Players.getLocal().getWorldLocation().equals(targetedDestination)) {
                            targetedDestination = lastTile;
                            SquireSolleRenPlugin.defaultLabel = messages[constants[17]];

                            Movement.setDestination(targetedDestination);
                            break;
                        }
                    }
                }

                if (destinationSet) {
                    return;
                }

                for (WorldPoint point1 : npc.getWorldArea().toWorldPointList()) {
                    if (npc.getWorldLocation().getY() <= centerTile.getY() - constants[18]) {
                        Movement.setDestination(AttackHelper.safeTile);
                        return;

                    }

                    if (point1.distanceTo(AttackHelper.targetTile) <= constants[5]) {
                        SquireSolleRenPlugin.defaultLabel = messages[constants[19]];
                        targetedDestination = AttackHelper.safeTile;

                        if (!Players.getLocal().getWorldLocation().equals(targetedDestination)) {
                            Movement.setDestination(targetedDestination);
                            return;
                        }
                    }
                }

                if (!Players.getLocal().getWorldLocation().equals(targetedDestination)) {
                    SquireSolleRenPlugin.defaultLabel = messages[constants[20]];
                    Movement.setDestination(targetedDestination);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            System.out.println(e.getStackTrace());
        }

    }

    @Inject
    public AttackHelper(SquireSolleRenConfig config) {
        this.config = config;
    }

    static double distanceBetween(WorldPoint point1, WorldPoint point2) {
        return Math.sqrt((point2.getY() - point1.getY()) * (point2.getY() - point1.getY()) + (point2.getX() - point1.getX()) * (point2.getX() - point1.getX()));
    }

    public static boolean isAtSafeTile() {
        return Players.getLocal().getWorldLocation().equals(AttackHelper.safeTile) || Players.getLocal().getWorldLocation().equals(AttackHelper.targetTile);
    }

    public static List<WorldPoint> getSurroundingPoints(WorldPoint startPoint, int radius) {
        List<WorldPoint> points = new ArrayList<>();
        for (int dx = -radius; dx <= radius; ++dx) {
            for (int dy = -radius; dy <= radius; ++dy) {
                points.add(new WorldPoint(startPoint.dx(dx).getX(), startPoint.dy(dy).getY(), startPoint.getPlane()));
            }
        }
        return points;
    }

    public static void debugPathToTileObject() {
        TileObject tileObject = TileObjects.getNearest(constants[2], constants[4], constants[6]);

        long start = System.currentTimeMillis();

        if (tileObject != null) {
            System.out.println(messages[constants[1]]);
            NPC blob = NPCs.getNearest(npc -> npc.getId() == constants[31] && npc.getInteracting() == Players.getLocal());


            if (blob != null && !Players.getLocal().isMoving()) {
                WorldPoint npcLocation = blob.getWorldLocation();
                WorldArea npcWorldArea = blob.getWorldArea();

                int distance = npcLocation.distanceTo(Players.getLocal().getWorldLocation());
                System.out.println("" + distance);

                List<WorldPoint> surroundingPoints = AttackHelper.getSurroundingPoints(tileObject.getWorldLocation(), constants[0]);

                System.out.println(messages[constants[3]]);
                surroundingPoints.forEach(p -> System.out.println(p.getWorldLocation()));
                System.out.println("" + tileObject.getWorldLocation());

                for (int i = 0; i < surroundingPoints.size(); i += 1) {
                    WorldPoint point = surroundingPoints.get(i);
                    WorldPoint validPoint = point.getWorldLocation();

                    if (Reachable.isWalkable(validPoint) && !npcLocation.equals(validPoint)) {
                        if (npcWorldArea.contains(validPoint)) {
                            continue;
                        }

                        List<WorldPoint> pathToPoint = Movement.getPath(Arrays.asList(npcLocation), validPoint);
                        int tileObjectDistance = validPoint.distanceTo(npcLocation);

                        if (pathToPoint.size() > tileObjectDistance && npcWorldArea.canMelee(Static.getClient().getTopLevelWorldView(), validPoint.toWorldArea()) == false) {
                            System.out.println("" + validPoint);
                            Movement.setDestination(validPoint);

                            break;
                        }
                    }
                }
            }
        }

        long testSpeed = System.currentTimeMillis() - start;
        System.out.println("" + testSpeed + "");

        System.out.println(messages[constants[5]]);
    }

    public static NPC findNpcByType(SolleRenMonster monster) {
        NPC[] npcs = Static.getClient().getCachedNPCs();

        for (NPC npc : npcs) {
            if (npc != null && npc.getName() != null && monster.getNpcName().toLowerCase().equals(npc.getName().toLowerCase())) {
                return npc;
            }
        }

        return null;
    }

    public static boolean isSafeSpot(NPC targetNpc, int safe) {
        boolean isLineBlocked = false;
        boolean hasLineOfSight = false;

        Client client = Static.getClient();
        Player localPlayer = client.getLocalPlayer();
        List<NPC> npcList = client.getNpcs();

        if (targetNpc == null || localPlayer == null || npcList == null) {
            return false;
        }

        int plane = client.getPlane();
        int scale = constants[22];
        int camX = targetNpc.getLocalLocation().getX() / scale;
        int camY = targetNpc.getLocalLocation().getY() / scale;
        int targetCamX = localPlayer.getLocalLocation().getX() / scale;
        int targetCamY = localPlayer.getLocalLocation().getY() / scale;

        WorldPoint npcLocation = targetNpc.getWorldLocation();
        WorldPoint playerLocation = localPlayer.getWorldLocation();

        for (NPC npc : npcList) {
            if (npc != null) {
                WorldPoint additionalNpcLocation = npc.getWorldLocation();

                double npcDistance = distanceBetween(npcLocation, additionalNpcLocation);
                double playerDistance = distanceBetween(playerLocation, additionalNpcLocation);
                double distanceBetweenNpcAndPlayer = distanceBetween(npcLocation, playerLocation);

                // another NPC lies on the line between this NPC and the player (within rounding)
                if (Math.abs(npcDistance + playerDistance - distanceBetweenNpcAndPlayer) < 1e-9
                        && npc != targetNpc) {
                    isLineBlocked = true;
                }
            }
        }

        hasLineOfSight = client.getScene().getTiles()[plane][camX][camY]
                .hasLineOfSightTo(client.getScene().getTiles()[plane][targetCamX][targetCamY]);

        if (targetNpc != findNpcByType(SolleRenMonster.RANGER)
                && targetNpc != findNpcByType(SolleRenMonster.MAGER)
                && targetNpc != findNpcByType(SolleRenMonster.JAD)) {
            return isLineBlocked || !hasLineOfSight;
        } else {
            return !hasLineOfSight;
        }
    }

    public static boolean canMeleeNpc(NPC npc) {
        if (npc == null) {
            return false;
        }

        return npc.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea());
    }

    public static int randomBetween(int min, int max) {
        int difference = max - min;

        if (difference == 0) {
            return min;
        } else if (Math.abs(difference) == 1) {
            return random.nextBoolean() ? min : max;
        }

        if (difference < 0) {
            int temp = min;
            min = max;
            max = temp;
            difference = -difference;
        }

        return min + random.nextInt(difference + 1);
    }

    public static boolean isNearPlayer(WorldPoint point) {
        return point.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= constants[3];
    }

    public static boolean isAnyPointNearPlayer(List<WorldPoint> points) {
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).distanceTo(Players.getLocal().getWorldLocation()) <= constants[5]) {
                return true;
            }
        }

        return false;
    }

    public static boolean isAdjacentToPlayer(NPC npc) {
        for (WorldPoint point : npc.getWorldArea().toWorldPointList()) {
            if (point.distanceTo(Players.getLocal().getWorldLocation()) < constants[3]) {
                return false;
            }
        }

        boolean isMeleeing = npc.getWorldArea().canMelee(npc.getWorldView(), Players.getLocal().getWorldArea());

        if (isMeleeing) {
            System.out.println(messages[constants[21]]);
        }

        return isMeleeing;
    }

    public static boolean isNpcFarAndStill(NPC npc) {
        return npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) >= constants[9] && npc.isMoving() == false;
    }

    public static void toggleSpecialAttack() {
        if (Equipment.contains(constants[23]) && !Combat.isSpecEnabled() && Combat.getSpecEnergy() >= constants[24]) {
            Combat.toggleSpec();
        }

        if (Equipment.contains(item -> item.getName().contains(messages[constants[26]])) && !Combat.isSpecEnabled() && Combat.getMissingHealth() >= constants[16] && Combat.getSpecEnergy() >= constants[25]) {
            Combat.toggleSpec();
        }
    }

    public static void debugPathToNearestNpc() {
        long start = System.currentTimeMillis();

        List<Tile> tiles = Tiles.getSurrounding(Players.getLocal().getWorldLocation(), constants[7]);

        if (!tiles.isEmpty()) {
            List<Tile> sortedTiles = tiles.stream()
                    .sorted(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
                    .collect(Collectors.toList());

            System.out.println(sortedTiles.size());

            NPC npc = NPCs.getNearest(npc_ -> npc_.getName().equalsIgnoreCase(messages[constants[30]]) && npc_.getInteracting() == Players.getLocal());
            if (npc == null) {
                return;
            }
            WorldPoint npcLocation = npc.getWorldLocation();

            System.out.println("" + Movement.getPath(Arrays.asList(npcLocation), Players.getLocal().getWorldLocation()).size());

            NPC attacker = NPCs.getNearest(npc_ -> npc_.getName().equalsIgnoreCase(messages[constants[29]]) && npc_.getInteracting() == Players.getLocal());
            if (attacker != null && !Players.getLocal().isMoving()) {
                WorldPoint attackerLocation = attacker.getWorldLocation();
                WorldArea attackerArea = attacker.getWorldArea();

                for (Tile tile : sortedTiles) {
                    WorldPoint tileLocation = tile.getWorldLocation();
                    if (Reachable.isWalkable(tileLocation) && !tileLocation.equals(attackerLocation)) {
                        if (attackerArea.contains(tileLocation)) {
                            continue;
                        }

                        List<WorldPoint> pathToTile = Movement.getPath(Arrays.asList(npcLocation), tileLocation);
                        int tileDistance = tile.distanceTo(npcLocation);

                        if (pathToTile.size() > tileDistance + constants[5] && attackerArea.canMelee(Static.getClient().getTopLevelWorldView(), tileLocation.toWorldArea()) == false) {
                            System.out.println("" + tileLocation);
                            Movement.setDestination(tileLocation);
                            break;
                        }
                    }
                }
            }

            NPC meleeNpc = NPCs.getNearest(messages[constants[0]]);
            if (meleeNpc != null && !meleeNpc.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldLocation().toWorldArea())) {
                System.out.println(messages[constants[8]]);
            }

            System.out.println(messages[constants[9]]);
        }

        long testSpeed = System.currentTimeMillis() - start;
        System.out.println("" + testSpeed + "");

        WorldPoint targetTile2 = new WorldPoint(constants[10], constants[11], constants[1]);

        NPC pathNpc = NPCs.getNearest(messages[constants[12]]);
        List<WorldPoint> pathToTargetTile = pathNpc == null ? List.of() : Movement.getPath(Arrays.asList(pathNpc.getWorldLocation()), Players.getLocal().getWorldLocation());
        if (pathToTargetTile.size() > constants[3]) {
        }

        NPC touchNpc = NPCs.getNearest(messages[constants[13]]);
        if (touchNpc != null && touchNpc.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea())) {
        }

        if (Players.getLocal().getWorldLocation().distanceTo(targetTile2) <= constants[3] && Movement.getPath(targetTile2).size() > constants[3]) {
        }
    }

    public CompletableFuture<WorldPoint> findSafeTileAsync() {
        return CompletableFuture.supplyAsync(() -> {
            List<Tile> tiles = Tiles.getSurrounding(Players.getLocal().getWorldLocation(), constants[7]);

            if (tiles.isEmpty()) {
                return null;
            }

            List<Tile> sortedTiles = tiles.stream()
                    .sorted(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
                    .collect(Collectors.toList());

            NPC attacker = NPCs.getNearest(npc -> npc.getName().equalsIgnoreCase(messages[constants[32]]) && npc.getInteracting() == Players.getLocal());

            if (attacker != null) {
                WorldPoint attackerLocation = attacker.getWorldLocation();

                return sortedTiles.stream()
                        .map(Tile::getWorldLocation)
                        .filter(tile -> Reachable.isWalkable(tile)
                                && !tile.equals(attacker.getWorldLocation())
                                && !attacker.getWorldArea().contains(tile)
                                && Movement.getPath(Arrays.asList(attackerLocation), tile).size() > tile.distanceTo(attackerLocation) + constants[5]
                                && !attacker.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), tile.toWorldArea()))
                        .findFirst()
                        .orElse(null);
            }
            return null;
        });
    }

    private static String decodeXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyLength = keyChars.length;
        int keyIndex = 0;

        for (char c : input.toCharArray()) {
            output.append((char) (c ^ keyChars[keyIndex % keyLength]));
            keyIndex++;
        }

        return output.toString();
    }

    private static String decryptAes(String encryptedText, String secretKey) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(java.security.MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(String encryptedText, String secretKey) {
        try {
            byte[] keyBytes = java.security.MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, constants[14]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void initMessages() {
        messages = new String[constants[33]];

        messages[constants[1]] = decryptDes("", "");

        messages[constants[3]] = decodeXor("", "");

        messages[constants[5]] = decryptDes("", "");

        messages[constants[0]] = decryptDes("", "");
        messages[constants[8]] = decryptAes("", "");

        messages[constants[9]] = decryptDes("", "");

        messages[constants[12]] = decryptDes("", "");

        messages[constants[13]] = decryptAes("", "");

        messages[constants[14]] = decryptDes("", "");

        messages[constants[15]] = decryptDes("", "");

        messages[constants[16]] = decryptDes("", "");

        messages[constants[17]] = decryptAes("", "");

        messages[constants[19]] = decodeXor("", "");

        messages[constants[20]] = decryptDes("", "");

        messages[constants[21]] = decryptDes("", "");

        messages[constants[26]] = decodeXor("", "");

        messages[constants[29]] = decryptAes("", "");

        messages[constants[30]] = decryptAes("", "");

        messages[constants[32]] = decryptAes("", "");
    }

    private static void initConstants() {
        constants = new int[34];

        constants[0] = 3;
        constants[1] = 0;
        constants[2] = 664;
        constants[3] = 1;
        constants[4] = 665;
        constants[5] = 2;
        constants[6] = 11852;
        constants[7] = 20;
        constants[8] = 4;
        constants[9] = 5;
        constants[10] = 3169;
        constants[11] = 3426;
        constants[12] = 6;
        constants[13] = 7;
        constants[14] = 8;
        constants[15] = 9;
        constants[16] = 10;
        constants[17] = 11;
        constants[18] = 31;
        constants[19] = 12;
        constants[20] = 13;
        constants[21] = 14;
        constants[22] = 128;
        constants[23] = 861;
        constants[24] = 55;
        constants[25] = 50;
        constants[26] = 15;
        constants[27] = 3125;
        constants[28] = 3126;
        constants[29] = 16;
        constants[30] = 17;
        constants[31] = 3118;
        constants[32] = 18;
        constants[33] = 19;
    }
}
