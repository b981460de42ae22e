package seek;

import seek.base.SeekPoint;
import seek.base.SeekPoints;

import util.SearchUtils;

/**
 * {@link SeekMap} implementation that approximates seek positions based on a table of seek points
 * using linear interpolation.
 */
public final class TableSeekMap implements SeekMap {

  /** The maximum chunk size. */
  public final int maxChunkSize;

  /** The duration of the stream in microseconds. */
  public final long durationUs;

  /** The position of the start of data. */
  public final long dataStart;

  /**
   * Seek table entries, each a value between 0 and 256 (where 256 corresponds to the end of the
   * data). Entry i belongs to i percent of the duration.
   */
  public final long[] seekTable;

  /** The smallest offset from the start of data to which seeks can be performed. */
  public final int minPosition;

  /** The size of the media data, if known, or {@code -1} if not known. */
  public final long dataSize;

  /** The overall end position, or {@code -1} if not known. */
  public final long endPosition;

  /**
   * Create a {@link SeekMap}.
   *
   * @param startPosition The start position in the stream from which data begins.
   * @param minPosition The smallest offset from the start of data to which seeks can be performed.
   * @param durationUs The duration of the stream, in microseconds.
   * @param maxChunkSize The maximum size of a chunk in the stream.
   * @param dataSize The size of the data in the stream, in bytes, or {@code -1} if not known.
   * @param seekTable An array of 100 points, or null if the stream is not seekable. The ith point
   *     specifies the approximate location within the data of a seek to the time
   *     [duration * i / 100].
   */
  public TableSeekMap(
      long startPosition,
      int minPosition,
      long durationUs,
      int maxChunkSize,
      long dataSize,
      long[] seekTable) {
    this.dataStart = startPosition;
    this.minPosition = minPosition;
    this.durationUs = durationUs;
    this.maxChunkSize = maxChunkSize;
    this.dataSize = dataSize;
    this.seekTable = seekTable;
    // An unknown size (-1) keeps the end position unknown; otherwise the end is the start plus the
    // size.
    this.endPosition = dataSize != -1 ? startPosition + dataSize : -1;
  }

  @Override
  public boolean isLive() {
    return false;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  /**
   * Returns whether a seek table is present.
   *
   * @return {@code true} if seekable, {@code false} otherwise.
   */
  @Override
  public boolean isSeekable() {
    return seekTable != null;
  }

  @Override
  public long getPositionForTime(long timeUs) {
    // The argument is a byte offset despite its name. It is made relative to the start of data
    // before any comparison.
    timeUs -= dataStart;
    if (!isSeekable() || timeUs <= minPosition) {
      return 0;
    }
    // Scales the offset into table units of 0 to 256. Example: offset 5000 with dataSize 10000
    // gives 128.
    double seekTime = timeUs * 256D / dataSize;
    int seekTableIndex =
        SearchUtils.binarySearchFloor(seekTable, (long) seekTime, true);
    // Multiplies before dividing, in long arithmetic, to keep precision. Example: index 50 with
    // durationUs 200000000 gives 100000000.
    long currentSeekPercent = seekTableIndex * durationUs / 100;
    long currentSeekTime = seekTable[seekTableIndex];
    long nextSeekPercent = (seekTableIndex + 1) * durationUs / 100;
    // Entry 99 is the last; past it the next point is the end of the data, 256.
    long nextSeekTime = (seekTableIndex == 99) ? 256 : seekTable[seekTableIndex + 1];
    // Equal neighbouring entries would divide by zero, so the lower time is used.
    double ratio =
        currentSeekTime == nextSeekTime
            ? 0.0
            : (seekTime - currentSeekTime) / (nextSeekTime - currentSeekTime);
    return currentSeekPercent + Math.round(ratio * (nextSeekPercent - currentSeekPercent));
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    if (!isSeekable()) {
      // Without a table, every time seeks to the first allowed byte at time zero.
      SeekPoint seekPoint = new SeekPoint(0, dataStart + minPosition);
      return new SeekPoints(seekPoint, seekPoint);
    }
    timeUs = SearchUtils.clamp(timeUs, 0, durationUs);
    // Interpolate the position from the seek table.
    double percent = (100d * timeUs) / durationUs;
    double seekTimePosition =
        0D;
    if (percent <= 0) {
      seekTimePosition = 0D;
    } else if (percent >= 100) {
      seekTimePosition = 256D;
    } else {
      // The integer part of the percent selects the table entry. The fraction interpolates toward
      // the next entry.
      int index = (int) percent;
      double currentSeekPointValue = seekTable[index];
      double nextSeekPointValue =
          (index == 99)
              ? 256D
              : (double) seekTable[index + 1];
      seekTimePosition =
          currentSeekPointValue
              + ((percent - index) * (nextSeekPointValue - currentSeekPointValue));
    }
    // Converts table units back to bytes. Example: 128 with dataSize 10000 gives 5000.
    long timeBytes = Math.round(seekTimePosition / 256D * dataSize);
    // Keeps the byte offset within [minPosition, dataSize - 1] of the data. The point carries the
    // clamped requested time, not a table time.
    SeekPoint seekPoint =
        new SeekPoint(timeUs, dataStart + SearchUtils.clamp(timeBytes, minPosition, dataSize - 1));
    return new SeekPoints(seekPoint, seekPoint);
  }

  @Override
  public int getMaxChunkSize() {
    return maxChunkSize;
  }

  @Override
  public long getEndPosition() {
    return endPosition;
  }
}
