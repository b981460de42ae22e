package app.decode;

import bitstream.BitReader;

import android.graphics.Rect;

import java.util.Arrays;

/**
 * Decoding state for a run-length encoded bitmap whose pixels index a four-entry palette.
 * Rows are decoded one interlaced field at a time.
 */
public final class PaletteRowDecoder {
    public boolean interlaced;
    public boolean dirty;
    public long lastTime = -9223372036854775807L;
    public long startTime = -9223372036854775807L;
    /**
     * Indexed by the two-bit colour code of each run.
     */
    public final int[] palette = new int[4];
    public int rowCount;
    public int columnCount;
    public Rect region;
    public int[] rowBuffer;
    public int rowIndex = -1;
    public int secondRowIndex = -1;

    public static int getClamped(int i, int[] values) {
        return i >= 0 && i < values.length ? values[i] : values[0];
    }
    /**
     * Widens a 4-bit alpha (0 to 15) to 8 bits, e.g. 0x8 becomes 0x88.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha * 0x11 << 24);
    }

    /**
     * Decodes one field: even rows when rowTable is true, odd rows otherwise, written row-major
     * into pixels with stride window.width().
     */
    public final void decodeRows(BitReader reader, boolean rowTable, Rect window, int[] pixels) {
        int w = window.width();
        int h = window.height();
        int x = 0;
        int y = rowTable ? 0 : 1;
        int di = y * w;
        for (;; y += 2, x = 0, di = y * w, reader.alignRow()) {
            for (;;) {
                int value = 0;
                int limit = 1;
                int code;
                int length;
                // Reads up to four nibbles until the value is long enough for its leading zeros.
                for (;;) {
                    // Codes take one to four nibbles. For example, nibbles 1 and 6 give 0x16,
                    // which is colour 2 with a run of 5.
                    if (value >= limit || limit > 64) {
                        code = value & 3;
                        // a value below 4 runs to the end of the row
                        length = value < 4 ? w : value >> 2;
                        break;
                    }
                    // Running out of data leaves the remaining pixels unwritten.
                    if (reader.remainingBits() < 4) {
                        code = -1;
                        length = 0;
                        break;
                    }
                    value = (value << 4) | reader.readBits(4);
                    limit <<= 2;
                }
                if (code < 0) {
                    return; // data ended before the row was complete
                }
                // Clipped so a run never spills into the next row.
                int n = Math.min(length, w - x);
                if (n > 0) {
                    int end = di + n;
                    Arrays.fill(pixels, di, end, palette[code]);
                    x += n;
                    di = end;
                }
                if (x >= w) {
                    break; // scanline complete; advance y and align to byte
                }
            }
            if (y + 2 >= h) {
                break;
            }
        }
    }
}
