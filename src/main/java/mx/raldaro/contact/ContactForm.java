/*
 * Builds the contact form's markup: an optional error, an email and a message field, the captcha
 * markup as given, the return path in a hidden field, and a submit button. Labels come from
 * Messages, with English fallbacks, and every text is HTML-escaped; the captcha markup is not.
 */
package mx.raldaro.contact;

import java.util.Locale;

import mx.raldaro.runway.spi.service.Messages;

/** The contact form markup, posted to {@code /contact}. */
final class ContactForm {

    private ContactForm() {
    }

    static String render(Messages messages, String siteId, Locale locale, String error, String captchaHtml,
            String returnPath) {
        var html = new StringBuilder("<form class=\"rw-contact-form\" method=\"post\" action=\"/contact\">");
        if (error != null) {
            html.append("<p class=\"rw-contact-error\">").append(Html.escape(error)).append("</p>");
        }
        html.append("<label class=\"rw-contact-label\">")
                .append(Html.escape(messages.site(siteId, locale, "contact.label.email", "Your email")))
                .append(" <input type=\"email\" name=\"email\" required></label>")
                .append("<label class=\"rw-contact-label\">")
                .append(Html.escape(messages.site(siteId, locale, "contact.label.message", "Message")))
                .append(" <textarea name=\"message\" required></textarea></label>")
                .append(captchaHtml)
                .append("<input type=\"hidden\" name=\"returnPath\" value=\"").append(Html.escape(returnPath))
                .append("\"><button type=\"submit\">")
                .append(Html.escape(messages.site(siteId, locale, "contact.submit", "Send")))
                .append("</button></form>");
        return html.toString();
    }
}
