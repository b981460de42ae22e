/*
 * Holds an alphabet and an optional pad character for subclasses that encode full byte runs, and
 * encodes a final short run itself. The bits per character and the mask come from the alphabet
 * size, which must be a power of two for numberOfTrailingZeros to give its log2.
 */
package app.encoding;

import java.io.IOException;

import util.Preconditions;

/**
 * Encodes bytes as characters of a power-of-two alphabet, each character carrying log2(size) bits.
 * A null padding char means no padding.
 */
public abstract class BaseEncoder {
    public final Alphabet alphabet;
    public final Character paddingChar;

    protected BaseEncoder(Alphabet alphabet, Character paddingChar) {
        this.alphabet = alphabet;
        this.paddingChar = paddingChar;
    }

    /** Appends the encoding of input[0, count) to target. */
    public abstract void appendEncoded(StringBuilder target, byte[] input, int count) throws IOException;

    /**
     * Encodes input[start, start + count), fewer bytes than one full group, with zero bits after
     * the last byte, then pads to a whole group. For base64, one byte gives two chars and "==".
     */
    public void encodePartial(StringBuilder target, byte[] input, int start, int count) {
        Preconditions.checkBounds(start, start + count, input.length);
        int bitsPerChar = Integer.numberOfTrailingZeros(alphabet.chars.length);
        int mask = alphabet.chars.length - 1;
        // A full group is the least whole number of bytes that fills whole chars: 3 for base64.
        int groupBits = bitsPerChar * 8 / gcd(bitsPerChar, 8);
        // Characters needed, rounded up: one byte in base64 is (8 + 5) / 6 = 2, and one byte in
        // base32 is (8 + 4) / 5 = 2.
        int charCount = (count * 8 + bitsPerChar - 1) / bitsPerChar;
        long bits = 0;
        for (int i = 0; i < count; i++) {
            bits = (bits << 8) | (input[start + i] & 0xff);
        }
        // Shifts zero bits in on the right to fill the last char: in base64 the byte 0xFF becomes
        // 0xFF0, read as indices 63 then 48.
        bits <<= charCount * bitsPerChar - count * 8;
        for (int k = charCount - 1; k >= 0; k--) {
            target.append(alphabet.chars[(int) (bits >>> (k * bitsPerChar)) & mask]);
        }
        if (paddingChar != null) {
            // Pads up to a group's char count, which is 4 for base64 and 40 / 5 = 8 for base32, so
            // one base32 byte gets six pad chars.
            for (int k = charCount; k < groupBits / bitsPerChar; k++) {
                target.append(paddingChar.charValue());
            }
        }
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }
}
