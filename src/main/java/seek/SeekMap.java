package seek;

import seek.base.Seekable;

/**
 * {@link Seekable} that can also map a position (byte offset) in the stream back to a time in
 * microseconds.
 */
public interface SeekMap extends Seekable {

  /** Returns the end position (byte offset) of the data. */
  long getEndPosition();

  /**
   * Returns the time in microseconds that corresponds to a given position (byte offset).
   *
   * @param timeUs The position (byte offset).
   * @return The corresponding time in microseconds.
   */
  long getPositionForTime(long timeUs);

  /**
   * Returns the maximum chunk size.
   *
   * @return the chunk size limit.
   */
  int getMaxChunkSize();
}
