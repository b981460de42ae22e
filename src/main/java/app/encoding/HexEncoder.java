/*
 * Encodes each byte as two characters from a 16-character alphabet, using a precomputed table with
 * no padding.
 */
package app.encoding;

import java.io.IOException;

import util.Preconditions;

public final class HexEncoder extends BaseEncoder {
    /**
     * Indices 0 to 255 hold each byte's high digit, and indices 256 to 511 (b | 0x100) hold its
     * low digit. For 0xA7, lookup[0xA7] is chars[10] and lookup[0x1A7] is chars[7].
     */
    public final char[] lookup = new char[512];

    public HexEncoder(Alphabet alphabet) {
        super(alphabet, null);
        Preconditions.require(alphabet.chars.length == 16);
        for (int i = 0; i < 256; ++i) {
    		char highNibble = alphabet.chars[i >>> 4];
            lookup[i] = highNibble;
    		char lowNibble = alphabet.chars[i & 0x0F];
            lookup[i | 0x100] = lowNibble;
    	}
    }

    @Override 
    public final void appendEncoded(StringBuilder target, byte[] input, int count) throws IOException {
    	Preconditions.checkBounds(0, count, input.length);
        for (int i = 0; i < count; i++) {
            int b = input[i] & 0xff;
            target.append(lookup[b]);
            target.append(lookup[b | 0x100]);
    	}
    }
}
