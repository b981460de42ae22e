// Stand-in for kotlin.random's default random under its decompiled name: Default.getImpl() is the platform generator.
package random;

import kotlin.random.Random;

public final class RandomHolder {
    public static final RandomHolder Default = new RandomHolder();

    public Random getImpl() {
        return Random.Default;
    }
}
