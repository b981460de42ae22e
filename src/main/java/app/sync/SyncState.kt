package app.sync

import android.content.Context
import app.serial.Json
import app.serial.core.Serializer
import player.api.model.CycleResponse
import java.io.File

/**
 * The last cycle that carried a playlist, kept on disk so the playlist can be replayed from cached
 * files when the backend cannot be reached. [lock] guards [stateFile].
 */
class SyncState(context: Context, val json: Json) : Store {
    val lock = Any()
    val stateFile = File(context.filesDir, "player-state.json")

    override fun save(response: CycleResponse) {
        val text = json.encodeToString(CycleResponse.Companion.serializer() as Serializer, response)
        synchronized(lock) { stateFile.writeText(text) }
    }

    /** Null when nothing was saved or the file cannot be read. */
    override fun load(): CycleResponse? = synchronized(lock) {
        runCatching { json.decodeFromString(CycleResponse.Companion.serializer() as Serializer, stateFile.readText()) as CycleResponse }
            .getOrNull()
    }

    fun clear() {
        synchronized(lock) { stateFile.delete() }
    }
}
