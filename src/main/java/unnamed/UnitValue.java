package unnamed;

import kotlin.Unit;

/**
 * Kotlin's Unit: what a finished suspending call returns.
 */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
