/*
 * Example start that plays the platform's part for one site whose settings, and any contact.*
 * message texts, sit in a .properties file. "render" prints the contact widget for a page;
 * "send" prints the site's relay settings and the result of sending one test message.
 * The captcha here is a stand-in that returns plain markup naming the site.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.NoSuchProviderException;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import mx.raldaro.contact.ContactWidget;
import mx.raldaro.contact.JakartaMailTransport;
import mx.raldaro.contact.MailSendResult;
import mx.raldaro.contact.SmtpSettings;
import mx.raldaro.runway.spi.CaptchaService;
import mx.raldaro.runway.spi.model.SettingsView;
import mx.raldaro.runway.spi.model.WidgetView;
import mx.raldaro.runway.spi.service.Messages;

/** Usage: {@code render <site file> <slug> [contact] [path]} or {@code send <site file>}. */
public class ContactExample {

    /**
     * args[0] selects the mode and args[1] names the properties file. Only "render" reads args[2],
     * so calling it without a slug throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        var file = Path.of(args[1]);
        var properties = new Properties();
        // Files.newBufferedReader decodes the file as UTF-8, so non-ASCII texts load as written
        // rather than as ISO 8859-1.
        try (var reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        }
        Map<String, String> values = new HashMap<>();
        // Copies the properties into one plain map, which serves below both as the site settings
        // and as the message texts.
        properties.stringPropertyNames().forEach(key -> values.put(key, properties.getProperty(key)));
        var site = new SettingsView(values);
        // Any first argument other than "send" falls through to rendering.
        if (args[0].equals("send")) {
            // The password comes from the SMTP_PASSWORD environment variable, and an unset
            // variable gives an empty Optional.
            var smtp = SmtpSettings.from(site, Optional.ofNullable(System.getenv("SMTP_PASSWORD")));
            System.out.println(smtp);
            // A send is tried only when isConfigured holds, which takes both a host and a
            // recipient.
            System.out.println(smtp.isConfigured() ? send(smtp) : MailSendResult.notConfigured());
            return;
        }
        // Site id and locale are ignored, so a key such as contact.submit in the file replaces the
        // "Send" fallback.
        Messages messages = (siteId, locale, key, fallback) -> values.getOrDefault(key, fallback);
        CaptchaService captcha = siteId -> new CaptchaService.Widget(
                "<div class=\"captcha-stand-in\">captcha for site " + siteId + "</div>");
        // Every site id resolves to the same settings.
        var widget = new ContactWidget(siteId -> site, messages, captcha);
        // The file's name serves as the site id. The "contact" query entry exists only when a
        // fourth argument is given, and the path defaults to "".
        var view = new WidgetView(new WidgetView.Site(file.getFileName().toString()), new WidgetView.Page(args[2]),
                Locale.ENGLISH, args.length > 3 ? Map.of("contact", args[3]) : Map.of(),
                args.length > 4 ? args[4] : "");
        System.out.println(widget.render(view).html());
    }

    private static MailSendResult send(SmtpSettings smtp) {
        var properties = new Properties();
        properties.put("mail.smtp.host", smtp.host());
        properties.put("mail.smtp.port", String.valueOf(smtp.port()));
        properties.put("mail.smtp.auth", String.valueOf(smtp.auth()));
        properties.put("mail.smtp.starttls.enable", String.valueOf(smtp.starttls()));
        properties.put("mail.smtp.ssl.enable", String.valueOf(smtp.ssl()));
        // Jakarta Mail asks this authenticator for credentials when mail.smtp.auth is "true".
        var session = Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(smtp.username(), smtp.password());
            }
        });
        try {
            var message = new MimeMessage(session);
            // effectiveFrom falls back to the recipient when no sender is set.
            message.setFrom(new InternetAddress(smtp.effectiveFrom()));
            // The recipient text is parsed as an address list, so several comma-separated
            // addresses are accepted.
            message.setRecipients(Message.RecipientType.TO, smtp.to());
            message.setSubject("Contact form test");
            message.setText("A test message from the contact example.");
            new JakartaMailTransport().send(message);
            return MailSendResult.sent();
        } catch (NoSuchProviderException e) {
            return MailSendResult.providerMissing();
        } catch (MessagingException e) {
            // The result carries the exception message, which may be null.
            return MailSendResult.failed(e.getMessage());
        }
    }
}
