/*
 * Holds one process-wide static switch, which stays false until some code sets it.
 */
package app.track;

public final class GlobalFlags {

    public static boolean enabled;
}
