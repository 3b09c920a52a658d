package app.track;

/**
 * Supplies the advertising ids the report requests carry.
 */
public interface DeviceIdProvider {
    String getOaid();

    String getAnid();
}
