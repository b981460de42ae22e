/*
 * Reports a fixed, non-live duration and refuses seeking. getSeekPoints ignores timeUs and puts
 * one SeekPoint instance in both slots, so a caller never sees a later candidate and always reads
 * from the start.
 */
package seek.base;

/** A {@link Seekable} that knows only its duration: it cannot seek, every seek starts at time and byte 0. */
public class DurationSeekMap implements Seekable {
    public final long durationUs;

    public DurationSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        SeekPoint start = new SeekPoint(0, 0);
        return new SeekPoints(start, start);
    }
}
