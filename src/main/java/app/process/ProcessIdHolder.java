/*
 * Keeps one public, static, mutable Long that starts at zero and is shared across the process.
 */
package app.process;

public final class ProcessIdHolder {

    public static Long value = 0l;

}
