// Stand-in for Kotlin's default random source (renamed): h is the holder, c() the kotlin.random.Random it hands out.
package m4;

import kotlin.random.Random;

public final class e_2 {
    public static final e_2 h = new e_2();

    private e_2() {
    }

    /** The platform default Random. */
    public Random c() {
        return Random.Default;
    }
}
