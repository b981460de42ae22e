// Stand-in for media3's PlaybackException: a playback failure with its message and cause.
package androidx.media3.common;

public class PlaybackException extends Exception {
    /**
     * Media3's public constructor also requires an error code.
     */
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
