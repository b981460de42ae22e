// Stand-in for kotlinx.coroutines.channels.Channel (renamed): the channel type; g is its factory companion.
package w4;

import kotlinx.coroutines.channels.Channel;

public interface g_2 {
    Channel.Factory g = Channel.Factory;
}
