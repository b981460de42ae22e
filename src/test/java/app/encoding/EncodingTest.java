/*
 * Checks the hex and base64 encoders against known outputs and their argument checks, and checks
 * ByteStreams.toByteArray on streams that return short reads.
 */
package app.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.junit.Test;

public class EncodingTest {
    static final String B64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * appendEncoded encodes only the first count bytes of input into the builder.
     */
    static String encode(BaseEncoder encoder, byte[] input, int count) throws Exception {
        StringBuilder out = new StringBuilder();
        encoder.appendEncoded(out, input, count);
        return out.toString();
    }

    @Test
    public void hexEncode() throws Exception {
        HexEncoder hex = new HexEncoder(new Alphabet("hex", "0123456789abcdef".toCharArray()));
        // -1 comes out as ff, so bytes are read as unsigned.
        assertEquals("ab00ff", encode(hex, new byte[] {(byte) 0xab, 0, -1}, 3));
    }

    @Test
    public void base64PadsTheLastOneOrTwoBytesAndEncodesOnlyCount() throws Exception {
        Base64Encoder base64 = new Base64Encoder("base64", B64);
        byte[] man = "Man".getBytes(StandardCharsets.US_ASCII);
        // Man is 0x4d 0x61 0x6e; its 24 bits split into the 6-bit groups 19, 22, 5 and 46, which
        // index T, W, F and u.
        assertEquals("TWFu", encode(base64, man, 3));
        assertEquals("TWE=", encode(base64, man, 2));
        assertEquals("TQ==", encode(base64, man, 1));
        // A count of 0 yields nothing, not even padding.
        assertEquals("", encode(base64, man, 0));
    }

    @Test
    public void rejectsWrongAlphabetSizesAndCountsPastTheInput() {
        // Base64 needs a 64-character alphabet and hex needs 16; counts past the input, or
        // negative counts, throw IndexOutOfBoundsException.
        assertThrows(IllegalArgumentException.class, () -> new Base64Encoder("short", "ABC"));
        assertThrows(IllegalArgumentException.class, () -> new HexEncoder(new Alphabet("hex", "0123".toCharArray())));
        assertThrows(IndexOutOfBoundsException.class, () -> encode(new Base64Encoder("base64", B64), new byte[2], 3));
        assertThrows(IndexOutOfBoundsException.class,
                () -> encode(new HexEncoder(new Alphabet("hex", "0123456789abcdef".toCharArray())), new byte[2], -1));
    }

    @Test
    public void toByteArrayReadsAllAcrossGrowingBuffers() throws Exception {
        byte[] data = new byte[20000];
        // Fixed seeds make the data identical on every run.
        new Random(7).nextBytes(data);
        // Short reads of at most 100 bytes, so every buffer is filled over several reads.
        InputStream trickle = new ByteArrayInputStream(data) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 100));
            }
        };
        // 20000 bytes take at least 200 reads of 100 bytes each.
        assertArrayEquals(data, ByteStreams.toByteArray(trickle));
        assertEquals(0, ByteStreams.toByteArray(new ByteArrayInputStream(new byte[0])).length);
        byte[] exact = new byte[128 + 512];
        new Random(8).nextBytes(exact);
        assertArrayEquals(exact, ByteStreams.toByteArray(new ByteArrayInputStream(exact)));
    }
}
