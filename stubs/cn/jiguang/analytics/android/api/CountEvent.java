// Stand-in for the JAnalytics SDK's counting event (cn.jiguang.analytics.android.api.CountEvent): a name with
// key-value extras.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class CountEvent {

    private final String eventId;
    private final Map<String, String> extra = new LinkedHashMap<>();

    public CountEvent(String eventId) {
        this.eventId = eventId;
    }

    public CountEvent addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return eventId + extra;
    }
}
