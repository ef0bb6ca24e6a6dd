/* Stand-in for the platform's plug-in API: only the members this project calls. */
package mx.raldaro.runway.spi.model;

import java.util.Locale;
import java.util.Map;

public record WidgetView(Site site, Page page, Locale locale, Map<String, String> query, String path) {

    public record Site(String id) {
    }

    public record Page(String slug) {
    }
}
