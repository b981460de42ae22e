/*
 * Two final longs, so a point never changes after construction and one instance may be shared.
 */
package seek.base;

/** A seek target: a time in microseconds and the byte position to read from for it. */
public final class SeekPoint {
    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
