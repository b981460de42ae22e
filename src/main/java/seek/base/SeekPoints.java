/*
 * Holds two final references with no null or order check; both may be the same instance, as
 * DurationSeekMap returns.
 */
package seek.base;

/** The seek points around a requested time: first at or before it, second after it (or the same). */
public final class SeekPoints {
    public final SeekPoint first;
    public final SeekPoint second;

    public SeekPoints(SeekPoint first, SeekPoint second) {
        this.first = first;
        this.second = second;
    }
}
