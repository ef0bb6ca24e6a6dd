/*
 * Hands each message to the static Transport.send. Connection details therefore come from the
 * message's own mail session, and failures propagate as MessagingException.
 */
package mx.raldaro.contact;

import jakarta.mail.MessagingException;
import jakarta.mail.Transport;
import jakarta.mail.internet.MimeMessage;

/** The default {@link MailTransport} — a thin delegate to static {@link Transport#send}. */
public class JakartaMailTransport implements MailTransport {

    @Override
    public void send(MimeMessage message) throws MessagingException {
        Transport.send(message);
    }
}
