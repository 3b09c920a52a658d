package app.flags;

/**
 * Static boolean constants.
 */
public final class BooleanFlags {

    /** Common boolean flags */
    public static final Boolean falseValue = false;
    public static final Boolean trueValue = true;
    /**
     * Aliases falseValue, so it holds the same Boolean.FALSE instance.
     */
    public static final Boolean falseAlias = falseValue;

    /** Whether the debug logs are written. */
    public static final boolean DEBUG_LOG = false;
}
