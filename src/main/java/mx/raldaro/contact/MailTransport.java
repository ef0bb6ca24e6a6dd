package mx.raldaro.contact;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

/**
 * Sends a prepared MIME message. Keeping this behind an interface lets the sending be replaced,
 * e.g. by a capturing fake in tests; {@link JakartaMailTransport} is the default implementation.
 */
public interface MailTransport {

    /**
     * Deliver {@code message}; a {@link MessagingException} signals that delivery failed.
     */
    void send(MimeMessage message) throws MessagingException;
}
