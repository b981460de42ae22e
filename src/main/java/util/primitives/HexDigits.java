/*
 * Static ASCII lookup from character code to digit value, for parsing numbers in bases up to 36.
 * Index it only with codes below 128, and treat -1 as "not a digit".
 */
package util.primitives;

import java.util.Arrays;

public abstract class HexDigits {
    public static final byte[] HEX_DIGIT_VALUES;

    static {
        // Maps '0'-'9', 'A'-'Z' and 'a'-'z' to 0..35; every other character to -1.
        byte[] values = new byte[128];
        Arrays.fill(values, (byte) -1);
        for (int i = 0; i < 10; i++) {
            // 48 is the code of '0'; 65 and 97 below are 'A' and 'a', so 'F' (70) maps to 15.
            values[i + 48] = (byte) i;
        }
        for (int offset = 0; offset < 26; offset++) {
            byte b = (byte) (offset + 10);
            values[offset + 65] = b;
            values[offset + 97] = b;
        }
        HEX_DIGIT_VALUES = values;
    }
}
