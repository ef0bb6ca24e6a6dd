/*
 * Renders one site's contact widget in one of three ways. It returns an empty fragment when the
 * site's "enabled" setting is off. It returns a success note when the "contact" query value is
 * sent or queued. Otherwise it returns the form built by ContactForm.render, with an optional
 * error, the captcha markup and a return path. Per-site settings come from PluginSettings, and
 * text comes from Messages, with English fallbacks.
 */
package mx.raldaro.contact;

import java.util.Locale;

import mx.raldaro.runway.spi.CaptchaService;
import mx.raldaro.runway.spi.ContentWidget;
import mx.raldaro.runway.spi.model.Capabilities;
import mx.raldaro.runway.spi.model.RenderFragment;
import mx.raldaro.runway.spi.model.SettingsView;
import mx.raldaro.runway.spi.model.WidgetView;
import mx.raldaro.runway.spi.service.Messages;
import mx.raldaro.runway.spi.service.PluginSettings;

/**
 * The contact form widget. It renders the form markup together with the captcha markup from the
 * site's {@link CaptchaService}.
 *
 * <p>The {@code contact} query parameter carries the outcome of a previous submission
 * ({@code sent|queued|invalid|captcha}), and this widget renders the matching note. {@code queued}
 * means the message was received but e-mail delivery is delayed.
 */
public class ContactWidget implements ContentWidget {

    private final PluginSettings settings;
    private final Messages messages;
    private final CaptchaService captcha;

    public ContactWidget(PluginSettings settings, Messages messages, CaptchaService captcha) {
        this.settings = settings;
        this.messages = messages;
        this.captcha = captcha;
    }

    @Override
    public String key() {
        return "contact";
    }

    @Override
    public RenderFragment render(WidgetView view) {
        var siteId = view.site().id();
        var config = settings.site(siteId);
        // Because "enabled" defaults to true, a site that has never set it still shows the form.
        if (!config.bool("enabled", true)) {
            return RenderFragment.empty();
        }

        var locale = view.locale();
        String outcome = view.query().get("contact"); // outcome of a previous submission, if any
        // Both success outcomes show the same main message, and only queued adds a second note. A
        // missing or unrecognised value falls through to the form.
        if ("sent".equals(outcome) || "queued".equals(outcome)) {
            // A site-level successMessage overrides the localised text. It is stripped and
            // HTML-escaped, so any markup in the setting appears as plain text.
            String success = config.string("successMessage",
                    messages.site(siteId, locale, "contact.success", "Thanks — your message has been sent."));
            String html = "<p class=\"rw-contact-success\">" + Html.escape(success.strip()) + "</p>";
            if ("queued".equals(outcome)) {
                html += "<p class=\"rw-contact-note\">" + Html.escape(messages.site(siteId, locale, "contact.note.stored",
                        "Your message was received; email delivery is delayed.")) + "</p>";
            }
            return RenderFragment.of(html);
        }

        // Any other outcome leaves error null, and the form is rendered with no error message.
        String error = null;
        if ("invalid".equals(outcome)) {
            error = messages.site(siteId, locale, "contact.error.invalid", "Please enter your email and a message.");
        } else if ("captcha".equals(outcome)) {
            error = messages.site(siteId, locale, "contact.error.captcha",
                    "Please complete the challenge and try again.");
        }

        String captchaHtml = captcha.widgetForSite(siteId).html();
        // An empty view path falls back to the page slug, so a slug of "about" gives "/about".
        String returnPath = view.path().isEmpty() ? "/" + view.page().slug() : view.path();
        return RenderFragment.of(ContactForm.render(messages, siteId, locale, error, captchaHtml, returnPath));
    }

    @Override
    public Capabilities capabilities() {
        return Capabilities.of("widget.contact");
    }
}
