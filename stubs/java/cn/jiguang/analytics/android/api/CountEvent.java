package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service's counting event (not rebuilt): a name and its key/value pairs,
 * handed to {@link JAnalyticsInterface#onEvent}.
 */
public class CountEvent {

    private final String name;
    private final Map<String, String> values = new LinkedHashMap<>();

    public CountEvent(String name) {
        this.name = name;
    }

    public CountEvent addKeyValue(String key, String value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + values;
    }
}
