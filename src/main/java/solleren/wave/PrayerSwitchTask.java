package solleren.wave;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Prayer Switch Task",
        priority = 100
)
public class PrayerSwitchTask extends Task {
    private final SolleRenState combatState;
    private final SquireSolleRenConfig config;

    private final AttackHelper attackHelper;
    static final int BIT_MASK;

    private static int[] constants;

    private static String[] lookupStrings;

    static {
        initConstantTable();
        initStringTable();
        BIT_MASK = constants[18];
    }

    private static boolean isLess(int leftOperand, int rightOperand) {
        return leftOperand < rightOperand;
    }

    public static boolean switchPrayers(List<Prayer> prayersToEnable) {
        // Randomly skips a switch now and then
        if (isEqual(Rand.nextInt(constants[0], constants[16]), constants[9])) {
            return constants[0] != 0;
        }

        Set<Prayer> conflictedPrayers = new HashSet<>();
        Map<Prayer, List<Prayer>> prayerConflicts = buildConflictMap();
        Prayer[] allPrayers = Prayer.values();

        int index = constants[0];
        int length = allPrayers.length;
        while (isLess(index, length)) {
            Prayer prayer = allPrayers[index];
            if (isZero(prayersToEnable.contains(prayer) ? 1 : 0)
                    && isTrue(isPrayerActive(prayer) ? 1 : 0)) {
                Prayers.toggle(prayer, constants[9] != 0);
                conflictedPrayers.addAll(prayerConflicts.getOrDefault(prayer, Collections.emptyList()));
            }
            index = 1 + index;
        }

        boolean toggledEnabled = toggleUnconflicted(prayersToEnable, constants[0] != 0, conflictedPrayers);
        toggleUnconflicted(prayersToEnable, constants[9] != 0, conflictedPrayers);
        return toggledEnabled;
    }

    private static boolean toggleUnconflicted(List<Prayer> prayersToEnable, boolean toggledEnabled, Set<Prayer> conflictedPrayers) {
        boolean toggledOnly = (constants[0]) != 0;

        for (Prayer prayer : prayersToEnable) {
            if (isNotSame(prayer, Prayer.PROTECT_ITEM)
                    && (!isZero(toggledEnabled ? 1 : 0) || isZero(conflictedPrayers.contains(prayer) ? 1 : 0))) {
                if (!isZero(isPrayerActive(prayer) ? 1 : 0) || !isZero(toggledEnabled ? 1 : 0)) {
                    Prayers.toggle(prayer, constants[9] != 0);
                    continue;
                }
                if (isZero(isPrayerActive(prayer) ? 1 : 0)) {
                    toggledOnly = (constants[9]) != 0;
                }
            }
        }

        return toggledOnly;
    }

    private static boolean isNotNull(Object target) {
        return target != null;
    }

    private static boolean isTrue(int conditionInt) {
        return conditionInt != 0;
    }

    private static String decryptWithDigest(String encryptedText, String decryptionKey) {
        try {
            byte[] digestedKey = MessageDigest.getInstance("").digest(decryptionKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(digestedKey, constants[19]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[17], secretKey);
            byte[] decodedEncrypted = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedEncrypted);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(int firstValue, int secondValue) {
        return firstValue == secondValue;
    }

    public static boolean isPrayerActive(Prayer prayer) {
        return isEqual(Vars.getBit(prayer.getVarbit()), constants[9]) ? (constants[9]) != 0 : (constants[0]) != 0;
    }

    private static Map<Prayer, List<Prayer>> buildConflictMap() {
        Map<Prayer, List<Prayer>> conflicts = new HashMap<>();

        List<Prayer> augurys = List.of(
                Prayer.RIGOUR,
                Prayer.PIETY,
                Prayer.CHIVALRY,
                Prayer.EAGLE_EYE,
                Prayer.ULTIMATE_STRENGTH,
                Prayer.INCREDIBLE_REFLEXES,
                Prayer.STEEL_SKIN
        );

        conflicts.put(Prayer.AUGURY, augurys);

        List<Prayer> mysticMight = List.of(
                Prayer.RIGOUR,
                Prayer.PIETY,
                Prayer.CHIVALRY,
                Prayer.EAGLE_EYE,
                Prayer.ULTIMATE_STRENGTH,
                Prayer.INCREDIBLE_REFLEXES,
                Prayer.STEEL_SKIN
        );
        conflicts.put(Prayer.MYSTIC_MIGHT, mysticMight);

        List<Prayer> rigour = List.of(
                Prayer.AUGURY,
                Prayer.PIETY,
                Prayer.CHIVALRY,
                Prayer.MYSTIC_MIGHT,
                Prayer.ULTIMATE_STRENGTH,
                Prayer.INCREDIBLE_REFLEXES,
                Prayer.STEEL_SKIN
        );
        conflicts.put(Prayer.RIGOUR, rigour);

        List<Prayer> eagleEye = List.of(
                Prayer.AUGURY,
                Prayer.PIETY,
                Prayer.CHIVALRY,
                Prayer.MYSTIC_MIGHT,
                Prayer.ULTIMATE_STRENGTH,
                Prayer.INCREDIBLE_REFLEXES,
                Prayer.STEEL_SKIN
        );
        conflicts.put(Prayer.EAGLE_EYE, eagleEye);

        List<Prayer> piety = List.of(
                Prayer.AUGURY,
                Prayer.RIGOUR,
                Prayer.EAGLE_EYE,
                Prayer.MYSTIC_MIGHT,
                Prayer.ULTIMATE_STRENGTH,
                Prayer.INCREDIBLE_REFLEXES,
                Prayer.STEEL_SKIN
        );
        conflicts.put(Prayer.PIETY, piety);

        List<Prayer> chivalry = List.of(
                Prayer.AUGURY,
                Prayer.RIGOUR,
                Prayer.EAGLE_EYE,
                Prayer.MYSTIC_MIGHT,
                Prayer.ULTIMATE_STRENGTH,
                Prayer.INCREDIBLE_REFLEXES,
                Prayer.STEEL_SKIN
        );
        conflicts.put(Prayer.CHIVALRY, chivalry);

        List<Prayer> ultimateStrength = List.of(
                Prayer.AUGURY,
                Prayer.RIGOUR,
                Prayer.EAGLE_EYE,
                Prayer.MYSTIC_MIGHT,
                Prayer.PIETY,
                Prayer.CHIVALRY
        );
        conflicts.put(Prayer.ULTIMATE_STRENGTH, ultimateStrength);

        List<Prayer> steelSkin = List.of(
                Prayer.AUGURY,
                Prayer.RIGOUR,
                Prayer.PIETY,
                Prayer.CHIVALRY
        );
        conflicts.put(Prayer.STEEL_SKIN, steelSkin);

        List<Prayer> incredibleReflexes = List.of(
                Prayer.AUGURY,
                Prayer.RIGOUR,
                Prayer.EAGLE_EYE,
                Prayer.MYSTIC_MIGHT,
                Prayer.PIETY,
                Prayer.CHIVALRY
        );
        conflicts.put(Prayer.INCREDIBLE_REFLEXES, incredibleReflexes);

        List<Prayer> protectFromMelee = List.of(
                Prayer.PROTECT_FROM_MAGIC,
                Prayer.PROTECT_FROM_MISSILES
        );
        conflicts.put(Prayer.PROTECT_FROM_MELEE, protectFromMelee);

        List<Prayer> protectFromMagic = List.of(
                Prayer.PROTECT_FROM_MELEE,
                Prayer.PROTECT_FROM_MISSILES
        );
        conflicts.put(Prayer.PROTECT_FROM_MAGIC, protectFromMagic);

        List<Prayer> protectFromMissile = List.of(
                Prayer.PROTECT_FROM_MELEE,
                Prayer.PROTECT_FROM_MAGIC
        );
        conflicts.put(Prayer.PROTECT_FROM_MISSILES, protectFromMissile);

        return conflicts;
    }

    @Inject
    public PrayerSwitchTask(SolleRenState combatState, SquireSolleRenConfig config, AttackHelper attackHelper) {
        this.combatState = combatState;
        this.config = config;
        this.attackHelper = attackHelper;
    }

    @Override
    public boolean run() {
        if (isZero(Static.getClient().isInInstancedRegion() ? 1 : 0)) {
            Prayers.disableAll();
            return constants[0] != 0;
        }

        if (isNull(AttackHelper.centerTile)) {
            sleep(constants[1]);
            System.out.println(lookupStrings[constants[0]]);
            TileObject centerObject = TileObjects.getNearest(object -> {
                if (isTrue(object.getName().equalsIgnoreCase(lookupStrings[constants[17]]) ? 1 : 0)) {
                    String[] actions = new String[constants[9]];
                    actions[constants[0]] = lookupStrings[constants[5]];
                    if (isTrue(object.hasAction(actions) ? 1 : 0)) {
                        return constants[9] != 0;
                    }
                }
                return constants[0] != 0;
            });
            if (isNull(centerObject)) {
                return constants[0] != 0;
            }
            AttackHelper.centerTile = centerObject.getWorldLocation();
            System.out.println(AttackHelper.centerTile + "");
            AttackHelper.safeTile = new WorldPoint(AttackHelper.centerTile.getX(), AttackHelper.centerTile.getY() - constants[2], AttackHelper.centerTile.getPlane()); // south
            AttackHelper.targetTile = new WorldPoint(AttackHelper.centerTile.getX() + constants[3], AttackHelper.centerTile.getY() - constants[4], AttackHelper.centerTile.getPlane());
            AttackHelper.startTile = new WorldPoint(AttackHelper.centerTile.getX() + constants[5], AttackHelper.centerTile.getY() - constants[6], AttackHelper.centerTile.getPlane()); // southeast
            AttackHelper.destinationTile = new WorldPoint(AttackHelper.centerTile.getX(), AttackHelper.centerTile.getY() - constants[7], AttackHelper.centerTile.getPlane()); // south
            AttackHelper.lastTile = new WorldPoint(AttackHelper.centerTile.getX() + constants[5], AttackHelper.centerTile.getY() - constants[8], AttackHelper.centerTile.getPlane()); // southeast
            SquireSolleRenPlugin.attemptCount = SquireSolleRenPlugin.attemptCount + constants[9];
        }

        List<Prayer> prayersToEnable = new ArrayList<>(Prayers.getRangePrayers());
        NPCs.getNearest(LookupTables.primaryTable);
        NPCs.getNearest(LookupTables.secondaryTable);
        NPCs.getNearest(LookupTables.rangeTable);
        NPC ranger = NPCs.getNearest(LookupTables.rangerTable);
        NPC meleer = NPCs.getNearest(LookupTables.meleerTable);
        NPC mager = NPCs.getNearest(LookupTables.magerTable);
        NPC jad = NPCs.getNearest(LookupTables.jadTable);

        if (isLess(SolleRenState.getWave(), constants[10])) {
            if (isAtMost(SolleRenState.getWave(), constants[11])) {
                prayersToEnable.add(Prayer.PROTECT_FROM_MELEE);
            }

            if (isGreater(SolleRenState.getWave(), constants[11]) && isNotEqual(SolleRenState.getWave(), constants[12])
                    && isNotEqual(SolleRenState.getWave(), constants[13]) && isNotEqual(SolleRenState.getWave(), constants[14])) {

                if (!isZero(SolleRenState.isTargeting(Static.getClient(), SolleRenMonster.BLOB, Players.getLocal()) ? 1 : 0)
                        || !isZero(SolleRenState.isTargeting(Static.getClient(), SolleRenMonster.SMALL_BLOB, Players.getLocal()) ? 1 : 0)
                        || !isZero(SolleRenState.isTargeting(Static.getClient(), SolleRenMonster.MELEER, Players.getLocal()) ? 1 : 0)
                        || (isLess(SolleRenState.meleeCount(), constants[9]) && isNotNull(meleer) && isTrue(AttackHelper.isAnyPointNearPlayer(meleer.getWorldArea().toWorldPointList()) ? 1 : 0))) {
                    prayersToEnable.add(Prayer.PROTECT_FROM_MELEE);
                }

                if (!isZero(SolleRenState.isTargeting(Static.getClient(), SolleRenMonster.RANGER, Players.getLocal()) ? 1 : 0)
                        || (isLess(SolleRenState.rangeCount(), constants[9]) && isNotNull(ranger) && isNull(mager))) {
                    prayersToEnable.add(Prayer.PROTECT_FROM_MISSILES);
                }

                if (!isZero(SolleRenState.isTargeting(Static.getClient(), SolleRenMonster.MAGER, Players.getLocal()) ? 1 : 0)
                        || (isLess(SolleRenState.mageCount(), constants[9]) && isNotNull(mager))) {
                    prayersToEnable.add(Prayer.PROTECT_FROM_MAGIC);
                }
            }

            if (isEqual(SolleRenState.getWave(), constants[12])) {
                prayersToEnable.add(Prayer.PROTECT_FROM_MISSILES);
            }

            if (isEqual(SolleRenState.getWave(), constants[13])) {
                prayersToEnable.add(Prayer.PROTECT_FROM_MELEE);
            }

            if (isEqual(SolleRenState.getWave(), constants[14])) {
                prayersToEnable.add(Prayer.PROTECT_FROM_MAGIC);
            }
        }

        if (isNotNull(jad)) {
            System.out.println(lookupStrings[constants[9]]);
            if (isEqual(jad.getAnimation(), constants[15])) {
                prayersToEnable.add(Prayer.PROTECT_FROM_MAGIC);
            } else {
                prayersToEnable.add(Prayer.PROTECT_FROM_MISSILES);
            }
        }

        switchPrayers(prayersToEnable);
        return constants[0] != 0;
    }

    private static String decryptWithBlankKey(String encryptedText, String decryptionKey) {
        try {
            byte[] digestedKey = MessageDigest.getInstance("").digest(decryptionKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(digestedKey, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[17], secretKey);
            byte[] decodedEncrypted = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedEncrypted);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isAtMost(int leftOperand, int rightOperand) {
        return leftOperand <= rightOperand;
    }

    private static boolean isNotEqual(int firstValue, int secondValue) {
        return firstValue != secondValue;
    }

    private static boolean isGreater(int leftOperand, int rightOperand) {
        return leftOperand > rightOperand;
    }

    private static void initStringTable() {
        lookupStrings = new String[constants[3]];
        lookupStrings[constants[0]] = decodeXorString("", "");
        lookupStrings[constants[9]] = decodeXorString("", "");
        lookupStrings[constants[17]] = decryptWithDigest("", "");
        lookupStrings[constants[5]] = decryptWithBlankKey("", "");
    }

    private static void initConstantTable() {
        constants = new int[20];
        constants[0] = (0x52 ^ 0x2c ^ (0x1b ^ 6)) & (0xf1 ^ 0x9b ^ (0x6d ^ 0x64) ^ -" ".length());
        constants[1] = 144 + 36 - 68 + 43 ^ 93 + 25 - -16 + 24;
        constants[2] = 0x56 ^ 0x4f;
        constants[3] = 0xbc ^ 0xb8;
        constants[4] = 120 + 137 - 103 + 12 ^ 111 + 110 - 202 + 168;
        constants[5] = "   ".length();
        constants[6] = 0xbe ^ 0x9d;
        constants[7] = 0x6e ^ 0x76;
        constants[8] = 1 + 129 - -15 + 29 ^ 22 + 38 - -42 + 86;
        constants[9] = " ".length();
        constants[10] = 126 + 111 - 114 + 32 ^ 138 + 49 - 168 + 145;
        constants[11] = 0x1c ^ 0x44 ^ (0x47 ^ 0x19);
        constants[12] = 0x13 ^ 0x1d;
        constants[13] = 0xdc ^ 0xc2;
        constants[14] = 0x91 ^ 0xaf;
        constants[15] = ~0x82 & 0xae2;
        constants[16] = 55 + 220 - 266 + 217 ^ 68 + 79 - 115 + 102;
        constants[17] = "  ".length();
        constants[18] = -(~0x49a8 & 0x5bfb) & (~0x480 & 0x7edf);
        constants[19] = 0xa7 ^ 0xaf;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXorString(String encodedString, String xorKey) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder resultBuilder = new StringBuilder();
        char[] keyChars = xorKey.toCharArray();
        int keyPos = constants[0];
        char[] encodedChars = encodedString.toCharArray();
        int encodedLen = encodedChars.length;
        int idx = constants[0];
        while (isLess(idx, encodedLen)) {
            char encodedChar = encodedChars[idx];
            resultBuilder.append((char) (encodedChar ^ keyChars[keyPos % keyChars.length]));
            keyPos++;
            idx++;
        }
        return String.valueOf(resultBuilder);
    }

    private static boolean isZero(int conditionInt) {
        return conditionInt == 0;
    }

    private static boolean isNotSame(Object firstObj, Object secondObj) {
        return firstObj != secondObj;
    }

    private static boolean isNull(Object target) {
        return target == null;
    }
}
