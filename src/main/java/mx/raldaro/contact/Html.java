/*
 * Escapes text for HTML element content and quoted attribute values.
 */
package mx.raldaro.contact;

/** HTML helpers for the widget's markup. */
final class Html {

    private Html() {
    }

    /** Replaces {@code & < > " '} with their character references. */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
