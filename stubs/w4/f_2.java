// Stand-in for kotlinx.coroutines.channels.Channel.Factory's settings (renamed): b is the default channel capacity.
package w4;

import kotlinx.coroutines.channels.Channel;

public final class f_2 {
    /** The capacity of a BUFFERED channel, as kotlinx-coroutines sets it (64 unless overridden). */
    public static final int b = Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core();

    private f_2() {
    }
}
