package app.track;

import java.util.Map;

/**
 * One stored event row.
 */
public final class BehaviorEvent {
    public long id;
    public String key;
    public long timestamp;
    public Map<String, Object> extras;
}
