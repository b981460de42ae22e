package seek.base;

/** A stream that may be seeked: maps a time in microseconds to the seek points around it. */
public interface Seekable {

    /** Returns whether the stream is live, with no fixed duration. */
    boolean isLive();

    /** Returns whether seeking to a time is possible. */
    boolean isSeekable();

    /** Returns the duration in microseconds. */
    long getDurationUs();

    /** Returns the seek points for a time in microseconds. */
    SeekPoints getSeekPoints(long timeUs);
}
