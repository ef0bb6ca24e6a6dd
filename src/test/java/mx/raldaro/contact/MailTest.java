/*
 * Checks how SmtpSettings reads a SettingsView, which MailSendResult values count as sent, and how
 * JakartaMailTransport behaves against a local GreenMail SMTP server and against a port where
 * nothing listens. The password always arrives separately from the settings map.
 */
package mx.raldaro.contact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;
import mx.raldaro.runway.spi.model.SettingsView;

class MailTest {

    private static SmtpSettings settings(Map<String, String> values, Optional<String> password) {
        return SmtpSettings.from(new SettingsView(values), password);
    }

    @Test
    void fromAppliesDefaultsStripsTextsAndKeepsThePasswordOutOfToString() {
        // An empty map yields port 25, empty texts and false flags.
        assertEquals(new SmtpSettings("", 25, false, "", "", false, false, "", ""), settings(Map.of(), null));
        var read = settings(Map.of("smtpHost", " relay ", "smtpPort", "2525", "smtpSsl", "true",
                "toAddress", " a@b.test "), Optional.empty());
        assertEquals(new SmtpSettings("relay", 2525, false, "", "", false, true, "", "a@b.test"), read);
        // A null view fails at once with a NullPointerException whose message is "view".
        assertEquals("view", assertThrows(NullPointerException.class,
                () -> SmtpSettings.from(null, Optional.empty())).getMessage());
        // toString reports only that a password is present, as "password=<set>", never its value.
        String text = settings(Map.of(), Optional.of("s3cret")).toString();
        assertFalse(text.contains("s3cret"), text);
        assertTrue(text.contains("password=<set>"), text);
    }

    @Test
    void configuredNeedsHostAndRecipientAndFromFallsBackToTheRecipient() {
        var none = Optional.<String>empty();
        // A host made only of blanks counts as missing, and so does a missing recipient on the
        // next line.
        assertFalse(settings(Map.of("smtpHost", " ", "toAddress", "a@b.test"), none).isConfigured());
        assertFalse(settings(Map.of("smtpHost", "relay"), none).isConfigured());
        // A blank fromAddress makes effectiveFrom fall back to toAddress.
        var set = settings(Map.of("smtpHost", "relay", "toAddress", "a@b.test", "fromAddress", " "), none);
        assertTrue(set.isConfigured());
        assertEquals("a@b.test", set.effectiveFrom());
        // A set fromAddress is used as given, even when no host is configured.
        assertEquals("c@d.test", settings(Map.of("fromAddress", "c@d.test"), none).effectiveFrom());
    }

    @Test
    void onlySentCountsAsSent() {
        // Only sent() reports wasSent as true; notConfigured, providerMissing and failed all
        // report false.
        assertTrue(MailSendResult.sent().wasSent());
        assertFalse(MailSendResult.notConfigured().wasSent() || MailSendResult.providerMissing().wasSent()
                || MailSendResult.failed("x").wasSent());
    }

    private static MimeMessage message(int port) throws Exception {
        var properties = new Properties();
        properties.put("mail.smtp.host", "127.0.0.1");
        properties.put("mail.smtp.port", String.valueOf(port));
        var message = new MimeMessage(Session.getInstance(properties));
        message.setFrom("web@example.test");
        message.setRecipients(MimeMessage.RecipientType.TO, "owner@example.test");
        message.setSubject("Hello");
        message.setText("Body");
        return message;
    }

    @Test
    void jakartaMailTransportDeliversToTheRelay() throws Exception {
        // The port is read back from the running server instead of being taken from the setup.
        var relay = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        relay.start();
        try {
            new JakartaMailTransport().send(message(relay.getSmtp().getPort()));
            var received = relay.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("Hello", received[0].getSubject());
        } finally {
            // Stopping in finally releases the server even when an assertion fails.
            relay.stop();
        }
    }

    @Test
    void jakartaMailTransportThrowsWhenNoRelayListens() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a local port that is very likely
        // free, so the send below finds no relay there and throws MessagingException.
        try (var socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        var message = message(port);
        assertThrows(MessagingException.class, () -> new JakartaMailTransport().send(message));
    }
}
