// Stand-in for kotlinx-coroutines' conflated buffered channel (renamed): never suspends, drops by its overflow policy.
package w4

class n_2(capacity: Int, overflow: a_2) : c_2(capacity, overflow)
