/*
 * Keeps the last cycle that carried a playlist as JSON in the app's files directory. save encodes
 * outside the lock and writes inside it. load and clear also hold [lock], so a write, read or
 * delete never overlaps another. Any read or decode failure, a missing file included, makes load
 * return null.
 */
package app.sync

import android.content.Context
import kotlinx.serialization.KSerializer
import player.api.model.CycleResponse
import java.io.File
import kotlinx.serialization.json.Json

/**
 * The last cycle that carried a playlist, kept on disk so the playlist can be replayed from cached
 * files when the backend cannot be reached. [lock] guards [stateFile].
 */
class SyncState(context: Context, private val json: Json) : Store {
    val lock = Any()
    val stateFile = File(context.filesDir, "player-state.json")
    /**
     * One serializer is resolved once and shared by save and load, so both use the same JSON
     * shape.
     */
    private val serializer = CycleResponse.Companion.serializer() as KSerializer<CycleResponse>

    override fun save(response: CycleResponse) {
        val text = json.encodeToString(serializer, response)
        synchronized(lock) { stateFile.writeText(text) }
    }

    /** Null when nothing was saved or the file cannot be read. */
    override fun load(): CycleResponse? = synchronized(lock) {
        // runCatching also covers the file not existing yet, so a first start without any save
        // simply yields null.
        runCatching { json.decodeFromString(serializer, stateFile.readText()) as CycleResponse }
            .getOrNull()
    }

    fun clear() {
        synchronized(lock) { stateFile.delete() }
    }
}
