/* Stand-in for the platform's plug-in API: only the members this project calls. */
package mx.raldaro.runway.spi.service;

import java.util.Locale;

public interface Messages {

    String site(String siteId, Locale locale, String key, String fallback);
}
