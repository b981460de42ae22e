// Stand-in for kotlin.text.Charsets (renamed r4.a_2): a is UTF-8.
package r4;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = kotlin.text.Charsets.UTF_8;
}
