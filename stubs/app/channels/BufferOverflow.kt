// Renamed kotlinx-coroutines BufferOverflow: the channel overflow policy ChannelUtils takes (w4.a_2).
package app.channels

typealias BufferOverflow = w4.a_2
