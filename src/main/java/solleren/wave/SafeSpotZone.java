package solleren.wave;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * The waves of the Fight Caves: the entry at index n is wave n, from 0 (before the first wave) to 63.
 */
public enum SafeSpotZone {
    WAVE0, WAVE1, WAVE2, WAVE3, WAVE4, WAVE5, WAVE6, WAVE7,
    WAVE8, WAVE9, WAVE10, WAVE11, WAVE12, WAVE13, WAVE14, WAVE15,
    WAVE16, WAVE17, WAVE18, WAVE19, WAVE20, WAVE21, WAVE22, WAVE23,
    WAVE24, WAVE25, WAVE26, WAVE27, WAVE28, WAVE29, WAVE30, WAVE31,
    WAVE32, WAVE33, WAVE34, WAVE35, WAVE36, WAVE37, WAVE38, WAVE39,
    WAVE40, WAVE41, WAVE42, WAVE43, WAVE44, WAVE45, WAVE46, WAVE47,
    WAVE48, WAVE49, WAVE50, WAVE51, WAVE52, WAVE53, WAVE54, WAVE55,
    WAVE56, WAVE57, WAVE58, WAVE59, WAVE60, WAVE61, WAVE62, WAVE63;

    private final SolleRenMonster[] monsters;

    SafeSpotZone() {
        // A constant's ordinal is its wave, so each wave's list is built once, when the class
        // loads.
        monsters = monstersOf(ordinal());
    }

    public int getWave() {
        return ordinal();
    }

    /**
     * The monsters the wave starts with.
     */
    public SolleRenMonster[] getMonsters() {
        // This returns the shared array, so callers must not write to it.
        return monsters;
    }

    public static Stream<SafeSpotZone> streamAll() {
        return Arrays.stream(values());
    }

    /**
     * Each monster first comes alone, at wave 1, 3, 7, 15 or 31, then with the monsters of each wave
     * before it, and last as a pair; Jad stands alone at wave 63.
     */
    private static SolleRenMonster[] monstersOf(int wave) {
        if (wave == 63) {
            return new SolleRenMonster[] {SolleRenMonster.JAD};
        }
        SolleRenMonster[] tiers = {SolleRenMonster.BAT, SolleRenMonster.BLOB, SolleRenMonster.RANGER, SolleRenMonster.MELEER, SolleRenMonster.MAGER};
        List<SolleRenMonster> monsters = new ArrayList<>();
        // first is 1, 3, 7, 15, 31 for tiers 0 to 4. For wave 26, MELEER leaves 11, RANGER leaves
        // 4, BLOB leaves 1 and BAT leaves 0. The remainder never exceeds twice the next tier's
        // first, so it reaches 0 by tier 0. Wave 0 yields an empty array.
        for (int tier = tiers.length - 1; wave > 0; tier--) {
            int first = (2 << tier) - 1;
            if (wave >= first) {
                monsters.add(tiers[tier]);
                // A wave of exactly twice the first, as at 6 or 30, is the pair alone.
                if (wave == 2 * first) {
                    monsters.add(tiers[tier]);
                    wave = 0;
                } else {
                    wave -= first;
                }
            }
        }
        return monsters.toArray(new SolleRenMonster[0]);
    }
}
