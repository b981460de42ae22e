// Stand-in for kotlinx.coroutines.channels.BufferOverflow (renamed): what a full channel does with a send.
package w4;

import kotlinx.coroutines.channels.BufferOverflow;

public enum a_2 {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    /** The same policy in kotlinx-coroutines. */
    public BufferOverflow toLibrary() {
        return BufferOverflow.valueOf(name());
    }
}
