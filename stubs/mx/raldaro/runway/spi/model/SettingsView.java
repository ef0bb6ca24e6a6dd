/* Stand-in for the platform's plug-in API: only the members this project calls. */
package mx.raldaro.runway.spi.model;

import java.util.Map;

public class SettingsView {

    private final Map<String, String> values;

    public SettingsView(Map<String, String> values) {
        this.values = values;
    }

    public String string(String key, String defaultValue) {
        return values.getOrDefault(key, defaultValue);
    }

    public boolean bool(String key, boolean defaultValue) {
        String value = values.getOrDefault(key, "").strip();
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    /** An integer outside {@code min..max} also reads as the default. */
    public long integer(String key, long defaultValue, long min, long max) {
        try {
            long value = Long.parseLong(values.getOrDefault(key, "").strip());
            return value < min || value > max ? defaultValue : value;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
