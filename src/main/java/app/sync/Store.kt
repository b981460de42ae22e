/*
 * Persists and returns the most recent cycle that carried a playlist.
 */
package app.sync

import player.api.model.CycleResponse

/** What a [LockedRunner] pass keeps between cycles: the last cycle that carried a playlist. */
interface Store {
    fun save(response: CycleResponse)

    fun load(): CycleResponse?
}
