/* Stand-in for the platform's plug-in API: only the members this project calls. */
package mx.raldaro.runway.spi.service;

import mx.raldaro.runway.spi.model.SettingsView;

public interface PluginSettings {

    SettingsView site(String siteId);
}
