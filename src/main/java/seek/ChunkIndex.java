package seek;

import seek.base.SeekPoint;
import seek.base.SeekPoints;

import util.SearchUtils;

/** Index of media chunks. */
public final class ChunkIndex implements SeekMap {

  /** The maximum chunk size. */
  public final int maxChunkSize;

  /** The duration of the indexed media, in microseconds. */
  public final long durationUs;

  /** The byte offset of each chunk. */
  public final long[] offsets;

  /** The end position in bytes. */
  public final long endPosition;

  /** The time in microseconds for each chunk index. */
  public final long[] timesUs;

  /**
   * @param timesUs Chunk times.
   * @param offsets Chunk byte offsets.
   * @param durationUs The duration of the indexed media.
   * @param ignored Not used.
   * @param endPosition The end position in bytes.
   * @param maxChunkSize The maximum chunk size.
   */
  public ChunkIndex(
      long[] timesUs, long[] offsets, long durationUs, long ignored, long endPosition, int maxChunkSize) {
    // Both arrays are stored as given, not copied. They must be parallel and of equal length, and
    // each must ascend, because both are binary-searched.
    this.offsets = offsets;
    this.timesUs = timesUs;
    this.durationUs = durationUs;
    this.endPosition = endPosition;
    this.maxChunkSize = maxChunkSize;
  }

  @Override
  public boolean isLive() {
    return false;
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getPositionForTime(long timeUs) {
    // The argument is a byte offset despite its name. The chunk found by floor search on offsets
    // supplies the returned time.
    int chunkIndex = SearchUtils.binarySearchFloor(offsets, timeUs, true);
    return timesUs[chunkIndex];
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    int chunkIndex = SearchUtils.binarySearchFloor(timesUs, timeUs, true);
    SeekPoint seekPoint = new SeekPoint(timesUs[chunkIndex], offsets[chunkIndex]);
    // The bracket collapses to one point when the chunk's time is at or past the target, or when
    // it is the last chunk. Example: times {0, 1000, 2000} and target 1500 give the floor index 1
    // and the pair (1000, 2000).
    if (timesUs[chunkIndex] >= timeUs || chunkIndex == timesUs.length - 1) {
      return new SeekPoints(seekPoint, seekPoint);
    } else {
      SeekPoint nextSeekPoint = new SeekPoint(timesUs[chunkIndex + 1], offsets[chunkIndex + 1]);
      return new SeekPoints(seekPoint, nextSeekPoint);
    }
  }

  @Override
  public int getMaxChunkSize() {
    return maxChunkSize;
  }

  @Override
  public long getEndPosition() {
    return endPosition;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

}
