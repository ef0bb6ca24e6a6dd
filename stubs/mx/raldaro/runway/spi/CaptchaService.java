/* Stand-in for the platform's plug-in API: only the members this project calls. */
package mx.raldaro.runway.spi;

public interface CaptchaService {

    Widget widgetForSite(String siteId);

    record Widget(String html) {
    }
}
