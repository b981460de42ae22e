/*
 * Decodes hand-built bytes into a 4×4 Rect with a four-colour palette, one field of rows at a
 * time; rows of the other field stay 0.
 */
package app.decode;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Rect;

import bitstream.BitReader;

import org.junit.Test;

public class PaletteRowDecoderTest {
    static int[] decode(boolean evenRows, int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // int varargs let tests write bytes above 0x7f without casts, and the cast keeps their
            // low 8 bits.
            data[i] = (byte) bytes[i];
        }
        PaletteRowDecoder decoder = new PaletteRowDecoder();
        // Palette values 10 to 40 make each output pixel show its colour index i as 10 × (i + 1).
        System.arraycopy(new int[] {10, 20, 30, 40}, 0, decoder.palette, 0, 4);
        int[] pixels = new int[16];
        decoder.decodeRows(new BitReader(data), evenRows, new Rect(0, 0, 4, 4), pixels);
        return pixels;
    }

    @Test
    public void decodesOneFieldOfRuns() {
        // Row 0: nibble 5 (colour 1, run 1), then 0003 (colour 3 to the end of the row), padded to
        // a byte. Row 2: 0x12 (colour 2, run 4).
        assertArrayEquals(new int[] {20, 40, 40, 40, 0, 0, 0, 0, 30, 30, 30, 30, 0, 0, 0, 0},
                decode(true, 0x50, 0x00, 0x30, 0x12));
    }

    @Test
    public void oddFieldClipsRunsAndStopsWhenDataEnds() {
        // Row 1: 0x0d0 is colour 0 with a run of 52, clipped to the row. Row 3: nibble 6 (colour 2,
        // run 1), then the data ends.
        assertArrayEquals(new int[] {0, 0, 0, 0, 10, 10, 10, 10, 0, 0, 0, 0, 30, 0, 0, 0},
                decode(false, 0x0d, 0x00, 0x60));
    }
}
