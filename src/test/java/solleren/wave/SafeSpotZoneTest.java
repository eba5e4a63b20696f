package solleren.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static solleren.wave.SolleRenMonster.BAT;
import static solleren.wave.SolleRenMonster.BLOB;
import static solleren.wave.SolleRenMonster.JAD;
import static solleren.wave.SolleRenMonster.MAGER;
import static solleren.wave.SolleRenMonster.MELEER;
import static solleren.wave.SolleRenMonster.RANGER;

import java.util.List;
import org.junit.jupiter.api.Test;

class SafeSpotZoneTest
{
    private static List<SolleRenMonster> wave(int n) {
        // Exactly one zone reports wave n, and it sits at index n.
        List<SafeSpotZone> zones = SafeSpotZone.streamAll().filter(zone -> zone.getWave() == n).toList();
        assertEquals(List.of(SafeSpotZone.values()[n]), zones);
        return List.of(zones.get(0).getMonsters());
    }

    @Test
    void eachWaveHasOneEntryAtItsIndexWithTheMonstersItHolds() {
        // Waves run from 0 to 63, and wave 0 is empty.
        assertEquals(64, SafeSpotZone.values().length);
        assertEquals(List.of(), wave(0));
        assertEquals(List.of(BAT), wave(1));
        assertEquals(List.of(BAT, BAT), wave(2));
        // Mixed waves list the higher tier first: wave 5 is 3 + 1 + 1.
        assertEquals(List.of(BLOB, BAT, BAT), wave(5));
        assertEquals(List.of(BLOB, BLOB), wave(6));
        assertEquals(List.of(RANGER), wave(7));
        assertEquals(List.of(RANGER, BLOB, BLOB), wave(13));
        assertEquals(List.of(RANGER, RANGER), wave(14));
        assertEquals(List.of(MELEER, RANGER, BLOB, BAT), wave(26));
        assertEquals(List.of(MELEER, MELEER), wave(30));
        assertEquals(List.of(MAGER), wave(31));
        // 61 is 31 + 2 × 15, so the Yt-MejKot pair follows the Ket-Zek.
        assertEquals(List.of(MAGER, MELEER, MELEER), wave(61));
        assertEquals(List.of(MAGER, MAGER), wave(62));
        assertEquals(List.of(JAD), wave(63));
    }
}
