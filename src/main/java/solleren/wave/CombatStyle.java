package solleren.wave;

/**
 * How a Fight Caves monster attacks.
 */
public enum CombatStyle {
    /**
     * targetingCount in SolleRenState sorts the NPCs that target the player by these three values.
     */
    MELEE,
    RANGED,
    MAGIC
}
