/* Stand-in for the platform's plug-in API: only the members this project calls. */
package mx.raldaro.runway.spi.service;

import mx.raldaro.runway.spi.model.SettingsView;

/** Gives a plug-in its settings for one site. */
public interface PluginSettings {

    SettingsView site(String siteId);
}
