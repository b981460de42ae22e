/*
 * Decides which map entries pass; kind picks the test, and an unsupported kind throws on the first
 * call, not at construction.
 */
package json

import telemetry.EventBuffer

// Filter whose test depends on kind
class EntryFilter(val kind: Int) : (Map.Entry<String, String>) -> Boolean {

    /**
     * Kind 11 keeps a telemetry payload entry whose key is a valid name (EventBuffer.NAME_PATTERN).
     */
    override fun invoke(entry: Map.Entry<String, String>): Boolean = when (kind) {
        11 -> EventBuffer.NAME_PATTERN.matches(entry.key)
        else -> throw IllegalArgumentException("unknown kind $kind")
    }
}
