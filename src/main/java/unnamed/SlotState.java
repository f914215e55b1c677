/*
 * Holds one roll's tallies as static fields, so every listener and reel reads and writes the same
 * lists. RollClickListener resets them before each roll.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the reels of one roll left: the symbols rolled, their tally and the winning positions.
 */
public final class SlotState {
    public static final Companion Companion = new Companion();

    /**
     * Symbols in reel order. Each symbol is 0 or 1 and indexes symbolCounts.
     */
    public static final List<Integer> rolledSymbols = new ArrayList<>();
    /** One count per symbol: two symbols. */
    public static final List<Integer> symbolCounts = new ArrayList<>(Arrays.asList(0, 0));
    /**
     * The highest entry of symbolCounts after a tally.
     */
    public static int maxCount;
    public static final List<Integer> winningPositions = new ArrayList<>();
    /**
     * Posting here frees the buttons through RollClickListener's observer.
     */
    public static final LiveValue<List<Integer>> winningPositionsData = new LiveValue<>();

    private SlotState() {
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
