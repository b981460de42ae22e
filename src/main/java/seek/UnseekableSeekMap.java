package seek;

import seek.base.DurationSeekMap;

/** {@link SeekMap} without a seek table: every position maps to time zero. */
public final class UnseekableSeekMap extends DurationSeekMap implements SeekMap {

  /**
   * Holds only the duration; this map has no seek table, so positions cannot be resolved to times.
   */
  public UnseekableSeekMap(long durationUs) {
    super(durationUs);
  }

  @Override
  public long getEndPosition() {
    return -1;
  }

  @Override
  public long getPositionForTime(long timeUs) {
    // Any byte offset maps to time zero.
    return 0;
  }

  @Override
  public int getMaxChunkSize() {
    return -2147483647;
  }
}
