// Stand-in for kotlinx-coroutines' Dispatchers (renamed u4.c0_2): a is the default dispatcher.
package u4;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class c0_2 {
    public static final CoroutineDispatcher a = Dispatchers.getDefault();

    private c0_2() {
    }
}
