package solleren.wave;

/**
 * The monsters of the Fight Caves, by their NPC ids.
 */
public enum SolleRenMonster {
    BAT("Tz-Kih", Type.Melee, CombatStyle.MELEE, 3116, 3117),
    BLOB("Tz-Kek", Type.Melee, CombatStyle.MELEE, 3118, 3119),
    /**
     * No wave's list holds SMALL_BLOB, so getObservedCount never counts it.
     */
    SMALL_BLOB("Tz-Kek", Type.Melee, CombatStyle.MELEE, 3120),
    RANGER("Tok-Xil", Type.Ranged, CombatStyle.RANGED, 3121, 3122),
    MELEER("Yt-MejKot", Type.Melee, CombatStyle.MELEE, 3123, 3124),
    MAGER("Ket-Zek", Type.Magic, CombatStyle.MAGIC, 3125, 3126),
    /**
     * Jad's style is MAGIC, so mageCount counts him while he targets the player.
     */
    JAD("TzTok-Jad", Type.Hybrid, CombatStyle.MAGIC, 3127);

    /**
     * How the safe-spot task treats a monster.
     */
    public enum Type {
        Melee,
        Ranged,
        Magic,
        Hybrid,
        Tank
    }

    private final String npcName;
    private final Type type;
    private final CombatStyle combatStyle;
    private final int[] ids;

    SolleRenMonster(String npcName, Type type, CombatStyle combatStyle, int... ids) {
        this.npcName = npcName;
        this.type = type;
        this.combatStyle = combatStyle;
        this.ids = ids;
    }

    public String getNpcName() {
        return npcName;
    }

    /**
     * This is the constant's own array, which fromId scans; callers must not write to it.
     */
    public int[] getIds() {
        return ids;
    }

    public Type getType() {
        return type;
    }

    public CombatStyle getCombatStyle() {
        return combatStyle;
    }

    /**
     * The monster with this NPC id, or null for any other NPC.
     */
    public static SolleRenMonster fromId(int id) {
        // The ids are distinct across constants, so the first match is the only one.
        for (SolleRenMonster monster : values()) {
            for (int monsterId : monster.ids) {
                if (monsterId == id) {
                    return monster;
                }
            }
        }
        return null;
    }
}
