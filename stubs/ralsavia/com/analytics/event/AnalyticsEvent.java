package ralsavia.com.analytics.event;

import java.util.Map;

/**
 * Stand-in for the analytics library's event, which can't be had here: a name and its parameters.
 */
public class AnalyticsEvent {

    private final String name;
    private final Map<String, String> parameters;

    public AnalyticsEvent(String name, Map<String, String> parameters) {
        this.name = name;
        this.parameters = parameters;
    }

    /**
     * For tests only.
     */
    public String getName() {
        return name;
    }

    /**
     * For tests only.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }
}
