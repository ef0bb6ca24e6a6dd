/*
 * Builds an immutable SMTP relay configuration from a site's settings plus a separately supplied
 * password. It decides whether enough is present to attempt delivery and picks the From address.
 * Its log form hides the password.
 */
package mx.raldaro.contact;

import java.util.Objects;
import java.util.Optional;

import mx.raldaro.runway.spi.model.SettingsView;

/**
 * The SMTP relay configuration as normalised, immutable data, with surrounding whitespace already
 * stripped from the text settings.
 *
 * <p>The password is carried as a plain {@link String}; {@link #toString()} never reveals it.
 */
public record SmtpSettings(
        String host,
        int port,
        boolean auth,
        String username,
        String password,
        boolean starttls,
        boolean ssl,
        String from,
        String to) {

    /**
     * Read the SMTP block from a site's {@link SettingsView} and pair it with the given password.
     * Absent fields fall back to defaults: port {@code 25}, every boolean off, empty text.
     *
     * @param view     the site's settings view
     * @param password the relay password, or {@code null}/empty when the relay takes none
     */
    public static SmtpSettings from(SettingsView view, Optional<String> password) {
        // A null view fails at once with a NullPointerException named "view".
        Objects.requireNonNull(view, "view");
        String host = text(view, "smtpHost");
        // The default of 25 and the bounds 1 to 65535 are passed to SettingsView.integer, and the
        // result is narrowed to int.
        int port = (int) view.integer("smtpPort", 25, 1, 65535);
        boolean auth = view.bool("smtpAuth", false);
        String username = text(view, "smtpUsername");
        // Both a null Optional and an empty one become "", so the password this method builds is
        // never null.
        String clear = password == null ? "" : password.orElse("");
        boolean starttls = view.bool("smtpStarttls", false);
        boolean ssl = view.bool("smtpSsl", false);
        String from = text(view, "fromAddress");
        String to = text(view, "toAddress");
        return new SmtpSettings(host, port, auth, username, clear, starttls, ssl, from, to);
    }

    /**
     * {@code true} when enough is configured to attempt a delivery: a host to connect to and a
     * recipient to deliver to. The sender defaults to the recipient, so it is not a required input.
     */
    public boolean isConfigured() {
        // Blank counts as missing, so a host of "   " is not configured. The sender, username and
        // auth flag are not checked here.
        return host != null && !host.isBlank() && to != null && !to.isBlank();
    }

    /**
     * The {@code From} address for outbound mail: the configured {@code fromAddress}, or — when that
     * is blank — the recipient.
     */
    public String effectiveFrom() {
        // A blank fromAddress makes outbound mail appear to come from the recipient address.
        return (from != null && !from.isBlank()) ? from : to;
    }

    private static String text(SettingsView view, String key) {
        // A missing key reads as empty text, and surrounding whitespace is removed, so " relay "
        // becomes "relay".
        return view.string(key, "").strip();
    }

    /**
     * Human-readable form for logs — surfaces the host/user/flags but renders the password only as
     * "set"/"none", so the secret is not exposed via {@code toString()}.
     */
    @Override
    public String toString() {
        return "SmtpSettings[host=" + host + ", port=" + port + ", auth=" + auth
                + ", username=" + username + ", starttls=" + starttls + ", ssl=" + ssl
                + ", from=" + from + ", to=" + to
                + ", password=" + (password == null || password.isBlank() ? "<none>" : "<set>") + "]";
    }
}
