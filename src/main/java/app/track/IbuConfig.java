/*
 * Holds the result that ReportPrefs.getIbuConfig reads from key_ibu_config, or 0 when absent.
 */
package app.track;

public final class IbuConfig {
    public int result;
}
