/*
 * Checks EventBuffer, which cleans each event's fields as the event is added, writes the list to
 * player-events.json in the app's files directory, and reads that file back when a new buffer is
 * built on the same Context. Each test builds a fresh buffer to prove that a change reached the
 * file and not only memory.
 */
package telemetry;

import static org.junit.Assert.*;

import android.content.Context;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import player.api.model.PlayerClientEvent;

@RunWith(RobolectricTestRunner.class)
public class EventBufferTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private EventBuffer buffer() {
        return new EventBuffer(context, (kotlinx.serialization.json.Json) app.diagnostics.AppLocator.json.getValue());
    }

    @Test
    public void addsCleansPersistsReloadsAndRemoves() {
        EventBuffer buffer = buffer();
        Map<String, String> payload = new LinkedHashMap<>();
        payload.put("item_key", "v".repeat(600));
        payload.put("bad key!", "dropped");
        // The reload shows the cleaning: spaces, slashes and ! are removed from the type, the
        // unknown severity fatal becomes info, the message and payload values are cut to 500
        // characters, and a payload key with bad characters is dropped, not repaired.
        String id = buffer.addEvent("asset download/failed!", "fatal", "m".repeat(600), payload);
        // The 80-character type is cut to 64.
        String kept = buffer.addEvent("x".repeat(80), "warn", null, Collections.emptyMap());
        // Nothing is left of %%%, so the type falls back to player_event.
        buffer.addEvent("%%%", "debug", null, Collections.emptyMap());

        EventBuffer reloaded = buffer();
        assertEquals(buffer.events, reloaded.events);
        PlayerClientEvent event = reloaded.events.get(0);
        assertEquals(id, event.id);
        assertEquals("assetdownloadfailed", event.type);
        assertEquals("info", event.severity);
        assertEquals(500, event.message.length());
        assertEquals(Collections.singleton("item_key"), event.payload.keySet());
        assertEquals(500, ((String) event.payload.get("item_key")).length());
        assertEquals(64, reloaded.events.get(1).type.length());
        assertEquals("warn", reloaded.events.get(1).severity);
        assertEquals("player_event", reloaded.events.get(2).type);

        reloaded.removeByIds(Arrays.asList(id, reloaded.events.get(2).id));
        assertEquals(1, reloaded.getSize());
        // A new buffer sees only the kept event, so the removal was written to the file.
        assertEquals(kept, buffer().events.get(0).id);
    }

    @Test
    public void keepsTheNewest200() {
        EventBuffer buffer = buffer();
        for (int i = 0; i < 205; i++) {
            buffer.addEvent("e" + i, "info", null, Collections.emptyMap());
        }
        EventBuffer reloaded = buffer();
        assertEquals(200, reloaded.getSize());
        // The list is kept oldest first: e0 to e4 were dropped to stay at 200.
        assertEquals("e5", reloaded.events.get(0).type);
    }

    @Test
    public void unreadableFileResets() throws Exception {
        File file = new File(context.getFilesDir(), "player-events.json");
        Files.write(file.toPath(), "{not json".getBytes());
        EventBuffer buffer = buffer();
        assertEquals(0, buffer.getSize());
        buffer.addEvent("after_reset", "error", null, Collections.emptyMap());
        // The unreadable file gives an empty buffer, and the next add replaces it with one that a
        // new buffer can read.
        assertEquals("after_reset", buffer().events.get(0).type);
    }
}
