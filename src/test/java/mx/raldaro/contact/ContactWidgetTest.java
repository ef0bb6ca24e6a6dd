/*
 * Checks the contact widget's markup by building it from one map that serves both as site settings
 * and as message texts, with fixed captcha markup, and rendering page "about" of site "site1" in
 * English. Each test varies the settings, the "contact" query value and the path. The tests cover
 * the plain form, a disabled site, the success outcomes and the failure outcomes.
 */
package mx.raldaro.contact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

import mx.raldaro.runway.spi.CaptchaService;
import mx.raldaro.runway.spi.model.SettingsView;
import mx.raldaro.runway.spi.model.WidgetView;

class ContactWidgetTest {

    /**
     * Compared character for character, so the assertions also show that the captcha markup
     * reaches the page unescaped.
     */
    private static final String CAPTCHA = "<div id=\"cap\">site1</div>";

    /** Joined as the example joins it: settings and message texts from one map. */
    private static String render(Map<String, String> values, Map<String, String> query, String path) {
        // All three lambdas ignore the site id, so every site id sees the same values and the same
        // captcha.
        var widget = new ContactWidget(siteId -> new SettingsView(values),
                (siteId, locale, key, fallback) -> values.getOrDefault(key, fallback),
                siteId -> new CaptchaService.Widget(CAPTCHA));
        return widget.render(new WidgetView(new WidgetView.Site("site1"), new WidgetView.Page("about"),
                Locale.ENGLISH, query, path)).html();
    }

    @Test
    void rendersTheFormWithCaptchaAndTheSlugAsReturnPath() {
        // With an empty path the return path comes from the slug, "about" becoming "/about", as
        // the assertion below shows.
        String html = render(Map.of("contact.submit", "Go"), Map.of(), "");
        assertTrue(html.startsWith("<form class=\"rw-contact-form\" method=\"post\""), html);
        assertTrue(html.contains("name=\"email\"") && html.contains("name=\"message\""), html);
        // Matching the captcha and the hidden field as one string also proves that the captcha
        // sits directly before the return path.
        assertTrue(html.contains(CAPTCHA + "<input type=\"hidden\" name=\"returnPath\" value=\"/about\">"), html);
        assertTrue(html.contains(">Go</button>"), html);
        assertFalse(html.contains("rw-contact-error"), html);
    }

    @Test
    void disabledSiteRendersNothing() {
        // "enabled" set to "false" gives an empty string even when the query reports a sent
        // message.
        assertEquals("", render(Map.of("enabled", "false"), Map.of("contact", "sent"), ""));
    }

    @Test
    void successOutcomesShowTheStrippedEscapedMessageAndQueuedAddsTheNote() {
        // The leading and trailing spaces are stripped and the tags and ampersand are escaped,
        // giving "&lt;b&gt;Thanks&lt;/b&gt; &amp; bye".
        var site = Map.of("successMessage", "  <b>Thanks</b> & bye ");
        String sent = render(site, Map.of("contact", "sent"), "");
        assertEquals("<p class=\"rw-contact-success\">&lt;b&gt;Thanks&lt;/b&gt; &amp; bye</p>", sent);
        String queued = render(site, Map.of("contact", "queued"), "");
        // Queued output begins with the same success paragraph and then adds a note.
        assertTrue(queued.startsWith(sent) && queued.contains("rw-contact-note\">Your message was received"), queued);
    }

    @Test
    void failedOutcomesShowTheirErrorInsideTheFormBesideTheCaptcha() {
        for (var outcome : Map.of("invalid", "Please enter your email", "captcha", "Please complete").entrySet()) {
            // A non-empty path replaces the slug as the return path, and its single quotes come
            // out as &#39; inside the attribute.
            String html = render(Map.of(), Map.of("contact", outcome.getKey()), "/contact-us?x='1'");
            assertTrue(html.contains("<p class=\"rw-contact-error\">" + outcome.getValue()), html);
            assertTrue(html.contains(CAPTCHA) && html.contains("value=\"/contact-us?x=&#39;1&#39;\""), html);
        }
    }
}
