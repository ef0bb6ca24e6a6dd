/*
 * Pairs a delivery status with an optional reason. Every factory except failed sets the detail to
 * null. Because wasSent is true only for SENT, callers treat NOT_CONFIGURED and PROVIDER_MISSING
 * the same as a failure when deciding whether mail went out.
 */
package mx.raldaro.contact;

/**
 * Outcome of a mail delivery attempt, with an optional short reason for failures.
 */
public record MailSendResult(MailSendResult.Status status, String detail) {

    public enum Status {
        /** Delivered to the configured relay. */
        SENT,
        /** Mail delivery is not configured. */
        NOT_CONFIGURED,
        /** No mail provider is available. */
        PROVIDER_MISSING,
        /** Delivery was attempted and failed; {@code detail} is a short reason. */
        FAILED
    }

    public static MailSendResult sent() {
        return new MailSendResult(Status.SENT, null);
    }

    public static MailSendResult notConfigured() {
        return new MailSendResult(Status.NOT_CONFIGURED, null);
    }

    public static MailSendResult providerMissing() {
        return new MailSendResult(Status.PROVIDER_MISSING, null);
    }

    /**
     * The reason is stored unchanged, so failed(null) yields a FAILED result with no detail.
     */
    public static MailSendResult failed(String detail) {
        return new MailSendResult(Status.FAILED, detail);
    }

    /** {@code true} only when the message actually left for the relay. */
    public boolean wasSent() {
        return status == Status.SENT;
    }
}
