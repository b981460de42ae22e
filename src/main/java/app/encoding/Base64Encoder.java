/*
 * Encodes bytes as Base64 with a 64-character alphabet and '=' padding. Full 3-byte groups are
 * done here and any tail goes to encodePartial.
 */
package app.encoding;

import java.io.IOException;

import util.Preconditions;

public final class Base64Encoder extends BaseEncoder {

	public Base64Encoder(String name, String chars) {
		super(new Alphabet(name, chars.toCharArray()), '=');
		Preconditions.require(alphabet.chars.length == 64);
	}

	@Override 
	public final void appendEncoded(StringBuilder target, byte[] input, int count) throws IOException {
		Preconditions.checkBounds(0, count, input.length);
        int i = 0;
        // Each 3 input bytes become a 24-bit group split into four 6-bit indices. Bytes 0x4d 0x61
        // 0x6e give 0x4d616e and indices 19, 22, 5 and 46.
        for (int remaining = count; remaining >= 3; remaining -= 3) {
    		int group = ((input[i++] & 0xff) << 16)
    				| ((input[i++] & 0xff) << 8)
                    |   (input[i++] & 0xff);
    		char[] chars = alphabet.chars;
            target.append(chars[group >>> 18]);
        	target.append(chars[(group >>> 12) & 0x3f]);
        	target.append(chars[(group >>> 6) & 0x3f]);
        	target.append(chars[group & 0x3f]);
    	}
        // One or two leftover bytes remain only when count is not a multiple of 3.
        if (i < count) {
    		encodePartial(target, input, i, count - i);
    	}
	}
}
