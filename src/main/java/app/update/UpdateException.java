/*
 * Carries a failure message from update, download or cache steps; both constructors keep only the
 * message.
 */
package app.update;

/**
 * A failed update, download or cache step; the message says what failed. The two-argument form is
 * the one the cache writers use, and its int is not part of the message.
 */
public class UpdateException extends Exception {
    public UpdateException(String message) {
        super(message);
    }

    public UpdateException(String message, int flags) {
        super(message);
    }
}
