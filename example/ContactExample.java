/*
 * Example start that plays the platform's part for one site whose settings, and any contact.*
 * message texts, sit in a .properties file. "render" prints the contact widget for a page.
 * The captcha here is a stand-in that returns plain markup naming the site.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import mx.raldaro.contact.ContactWidget;
import mx.raldaro.runway.spi.CaptchaService;
import mx.raldaro.runway.spi.model.SettingsView;
import mx.raldaro.runway.spi.model.WidgetView;
import mx.raldaro.runway.spi.service.Messages;

/** Usage: {@code render <site file> <slug> [contact] [path]}. */
public class ContactExample {

    public static void main(String[] args) throws Exception {
        var file = Path.of(args[1]);
        var properties = new Properties();
        try (var reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        }
        Map<String, String> values = new HashMap<>();
        properties.stringPropertyNames().forEach(key -> values.put(key, properties.getProperty(key)));
        var site = new SettingsView(values);
        Messages messages = (siteId, locale, key, fallback) -> values.getOrDefault(key, fallback);
        CaptchaService captcha = siteId -> new CaptchaService.Widget(
                "<div class=\"captcha-stand-in\">captcha for site " + siteId + "</div>");
        var widget = new ContactWidget(siteId -> site, messages, captcha);
        var view = new WidgetView(new WidgetView.Site(file.getFileName().toString()), new WidgetView.Page(args[2]),
                Locale.ENGLISH, args.length > 3 ? Map.of("contact", args[3]) : Map.of(),
                args.length > 4 ? args[4] : "");
        System.out.println(widget.render(view).html());
    }
}
