/*
 * Builds eight fixed integer tables once, when the class is initialized. The static block first
 * calls initConstants to fill a 28-slot pool in a fixed order, then sizes each table and fills it
 * by reading pool slots as lengths, indices and values. The resulting sizes are jad 1, primary 4,
 * secondary 4, range 1, ranger 5, meleer 2, mager 2 and healer 3. After the static block the pool
 * is no longer read.
 */
package solleren.wave;

/**
 * A class which stores the lookup tables.
 */
public class LookupTables {

    public static final int[] jadTable;

    public static final int[] rangerTable;

    public static final int[] magerTable;

    public static final int[] primaryTable;

    public static final int[] meleerTable;

    public static final int[] rangeTable;

    public static final int[] secondaryTable;

    public static final int[] healerTable;

    /**
     * Filled by initConstants before any table is built; a read before that point would hit a null
     * array.
     */
    private static int[] constantPool;
    /**
     * Starts at 0 and ends at 28, so a second call to initConstants would throw on its first
     * write.
     */
    private static int constantPoolIndex;

    static {
        // Must come first because every following line reads the pool.
        initConstants();

        // Pool slot 3 is 1 and slot 1 is 0, so this table gets a single entry at index 0.
        jadTable = new int[constantPool[3]];
        jadTable[constantPool[1]] = constantPool[24];
        
        // Slot 0 is 4, and slots 1, 3, 5 and 7 give indices 0, 1, 2 and 3, filling every entry.
        primaryTable = new int[constantPool[0]];
        primaryTable[constantPool[1]] = constantPool[2];
        primaryTable[constantPool[3]] = constantPool[4];
        primaryTable[constantPool[5]] = constantPool[6];
        primaryTable[constantPool[7]] = constantPool[8];
        
        secondaryTable = new int[constantPool[0]];
        secondaryTable[constantPool[1]] = constantPool[9];
        secondaryTable[constantPool[3]] = constantPool[10];
        secondaryTable[constantPool[5]] = constantPool[11];
        secondaryTable[constantPool[7]] = constantPool[12];
        
        rangeTable = new int[constantPool[3]];
        rangeTable[constantPool[1]] = constantPool[13];
        
        // Slot 14 is 5, giving indices 0 to 4.
        rangerTable = new int[constantPool[14]];
        rangerTable[constantPool[1]] = constantPool[15];
        rangerTable[constantPool[3]] = constantPool[16];
        rangerTable[constantPool[5]] = constantPool[17];
        rangerTable[constantPool[7]] = constantPool[18];
        // rangerTable has constantPool[14] = 5 entries, so constantPool[0] must stay below 5 here.
        // primaryTable is sized by constantPool[0] and takes index 3, so that slot must also be at
        // least 4.
        rangerTable[constantPool[0]] = constantPool[19];
        
        // Slot 5 is 2, so only indices 0 and 1 exist.
        meleerTable = new int[constantPool[5]];
        meleerTable[constantPool[1]] = constantPool[20];
        meleerTable[constantPool[3]] = constantPool[21];
        
        magerTable = new int[constantPool[5]];
        magerTable[constantPool[1]] = constantPool[22];
        magerTable[constantPool[3]] = constantPool[23];
        
        // Slot 7 is 3, so this table is filled at indices 0, 1 and 2.
        healerTable = new int[constantPool[7]];
        healerTable[constantPool[1]] = constantPool[25];
        healerTable[constantPool[3]] = constantPool[26];
        healerTable[constantPool[5]] = constantPool[27];
    }

    private static void initConstants() {
        // The length matches the 28 writes below, so a new value needs a larger array.
        constantPool = new int[28];
        // XOR leaves 4, the size shared by the primary and secondary tables.
        constantPool[constantPoolIndex++] = 100001 ^ 100005;
        constantPool[constantPoolIndex++] = 0;
        constantPool[constantPoolIndex++] = 2189;
        // A one-space string yields 1; the two- and three-space strings below yield 2 and 3, and
        // these serve as indices and sizes.
        constantPool[constantPoolIndex++] = " ".length();
        constantPool[constantPoolIndex++] = -(~1200 & 30449) & (~1281 & 32719);
        constantPool[constantPoolIndex++] = "  ".length();
        constantPool[constantPoolIndex++] = 3116;
        constantPool[constantPoolIndex++] = "   ".length();
        constantPool[constantPoolIndex++] = ~642 & 3759;
        constantPool[constantPoolIndex++] = ~9472 & 11663;
        constantPool[constantPoolIndex++] = ~260 & 2452;
        constantPool[constantPoolIndex++] = ~25361 & 28479;
        constantPool[constantPoolIndex++] = 3119;
        constantPool[constantPoolIndex++] = ~521 & 3641;
        // This 5 sizes the ranger table.
        constantPool[constantPoolIndex++] = 5;
        constantPool[constantPoolIndex++] = 141;
        constantPool[constantPoolIndex++] = 2193;
        constantPool[constantPoolIndex++] = 2194;
        constantPool[constantPoolIndex++] = 3121;
        constantPool[constantPoolIndex++] = 3122;
        constantPool[constantPoolIndex++] = 3123;
        constantPool[constantPoolIndex++] = 3124;
        constantPool[constantPoolIndex++] = 3125;
        constantPool[constantPoolIndex++] = 3126;
        constantPool[constantPoolIndex++] = 3127;
        constantPool[constantPoolIndex++] = 3128;
        constantPool[constantPoolIndex++] = 7701;
        constantPool[constantPoolIndex++] = 7705;
    }

}
