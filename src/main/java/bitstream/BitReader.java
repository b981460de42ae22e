/*
 * Reads a packed bit stream one bit at a time. A single position counter advances across byte
 * boundaries, and alignRow rounds it up to the next multiple of 8.
 */
package bitstream;

/** Reads bits from a byte array, most significant bit first. */
public final class BitReader {
    private final byte[] data;
    private int bitPosition;

    public BitReader(byte[] data) {
        this.data = data;
    }

    /** Returns the number of bits not yet read. */
    public int remainingBits() {
        return data.length * 8 - bitPosition;
    }

    /** Reads the next count bits (at most 32) as an unsigned value. */
    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            // The byte is bitPosition >> 3 and the bit within it, counted from the top, is
            // bitPosition & 7; for 0b10110000, readBits(3) gives 1, 0, 1, which is 5.
            int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
            value = (value << 1) | bit;
        }
        return value;
    }

    /** Skips to the start of the next byte, since each row starts on a byte boundary. */
    public void alignRow() {
        // Rounds up to a multiple of 8: position 9 becomes 16, while 8 stays 8.
        bitPosition = (bitPosition + 7) & ~7;
    }
}
