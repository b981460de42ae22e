/*
 * Reads a stream fully into one byte array. toByteArray fills a queue of growing buffers, and
 * drainToArray joins them into a single array of the bytes actually read.
 */
package app.encoding;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

import primitives.Ints;

public abstract class ByteStreams {
  static {
    new ByteStreamsHelper();
  }

  /**
   * Joins queued chunks into one array of exactly length bytes. An empty deque yields an empty array
   * for any length. The deque must hold at least length bytes, or remove throws.
   */
  public static byte[] drainToArray(ArrayDeque deque, int length) {
    if (deque.isEmpty()) {
      return new byte[0];
    }
    byte[] first = (byte[]) deque.remove();
    // A single chunk of exactly the right size is returned without copying.
    if (first.length == length) {
      return first;
    }
    int remaining = length - first.length;
    // copyOf truncates or zero-pads the first chunk to length, and the loop fills the rest from
    // later chunks.
    byte[] result = Arrays.copyOf(first, length);
    while (remaining > 0) {
      byte[] chunk = (byte[]) deque.remove();
      int required = Math.min(remaining, chunk.length);
      System.arraycopy(chunk, 0, result, length - remaining, required);
      remaining -= required;
    }
    return result;
  }

  public static byte[] toByteArray(InputStream in) throws IOException {
    ArrayDeque deque = new ArrayDeque(20);
    // Integer.highestOneBit(0) is 0, so the first buffer is 128 bytes.
    int readBufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
    int totalRead = 0;
    // The cap 2147483639 is Integer.MAX_VALUE minus 8, the most this method will place in one
    // array.
    while (totalRead < 2147483639) {
      int remainingSpace = 2147483639 - totalRead;
      int size = Math.min(readBufferSize, remainingSpace);
      byte[] buffer = new byte[size];
      deque.add(buffer);
      int offset = 0;
      while (offset < size) {
        int bytesRead = in.read(buffer, offset, size - offset);
        if (bytesRead == -1) {
          return drainToArray(deque, totalRead);
        }
        offset += bytesRead;
        totalRead += bytesRead;
      }
      // Sizes grow 128, 512, 2048 and 8192, then double, and saturatedCast keeps the product in
      // int range.
      int growthFactor = (readBufferSize < 4096) ? 4 : 2;
      long longBufferSize = (long) readBufferSize * growthFactor;
      readBufferSize = Ints.saturatedCast(longBufferSize);
    }
    // At the cap, one more read decides it: end of stream returns exactly the cap's worth of
    // bytes, and any further byte throws.
    if (in.read() == -1) {
      return drainToArray(deque, 2147483639);
    }
    throw new OutOfMemoryError("input is too large to fit in a byte array");
  }
}
