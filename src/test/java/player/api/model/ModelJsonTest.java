/*
 * Decodes the backend's JSON into the player API models and encodes models back, always through
 * each model's generated serializer and the one Json held by AppLocator, so these tests check that
 * instance's settings as much as the models. roundTrip decodes a text, encodes the result and
 * decodes that again, and requires the two decoded objects to be equal, which holds only if the
 * models compare by value. The tests cover a full cycle response, the defaults of an empty one,
 * the pairing responses, request encoding, and the error raised when a required nested field is
 * absent.
 */
package player.api.model;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import org.junit.Test;
import kotlinx.serialization.json.Json;

/** The backend's JSON through the models' own serializers on the app's one Json (AppLocator's json). */
public class ModelJsonTest {
    /**
     * The locator's value is read through getValue and cast to Json; every test here shares this
     * one instance.
     */
    private static final Json JSON = (Json) app.diagnostics.AppLocator.json.getValue();

    /**
     * Compares the two decoded objects, not the output text with the input, because encoding drops
     * unknown keys and defaulted values and so does not reproduce the input string; the raw
     * KSerializer lets one helper serve every model.
     */
    private static Object roundTrip(KSerializer serializer, String text) {
        Object decoded = JSON.decodeFromString(serializer, text);
        assertEquals(decoded, JSON.decodeFromString(serializer, JSON.encodeToString(serializer, decoded)));
        return decoded;
    }

    @Test
    public void cycleResponseWithPlaylistCommandsAndAcceptedIds() {
        String screen = "{\"id\":\"s1\",\"screenCode\":\"ABC\",\"screenOrientation\":\"portrait\",\"icrTouch\":{\"enabled\":true,\"port\":9000},\"extra\":1}";
        // sizeBytes 5000000000 is above Int's maximum, so the media model must hold it as a Long;
        // the media object gives no playbackMode, so the default is checked below.
        String text = "{\"ok\":true,\"serverTime\":\"2026-01-01T00:00:00Z\",\"unknownTop\":{\"a\":[1]},"
                + "\"pollConfig\":{\"playlistPollIntervalSeconds\":30,\"paused\":true},\"paired\":true,\"screen\":" + screen + ","
                + "\"commands\":[{\"id\":\"c1\",\"type\":\"update\",\"payload\":{\"force\":true,\"n\":[1,2]},\"apk_url\":\"https://x/a.apk\",\"apk_size_bytes\":123}],"
                + "\"playlist\":{\"screen\":" + screen + ",\"referenceEpoch\":\"2026-01-01T00:00:00Z\",\"playlist\":[{\"id\":\"i1\",\"type\":\"image\",\"position\":1,\"duration\":10.5,"
                + "\"media\":{\"id\":\"m1\",\"type\":\"image\",\"url\":\"https://x/m1.png\",\"sha256\":\"ab\",\"sizeBytes\":5000000000,\"templateData\":{\"k\":\"v\"},"
                + "\"renderedAsset\":{\"kind\":\"png\",\"dataHash\":\"h\",\"url\":\"https://x/r.png\",\"width\":1920}}}]},"
                + "\"deviceToken\":\"tok\",\"acceptedEventIds\":[\"e1\",\"e2\"]}";
        CycleResponse response = (CycleResponse) roundTrip(CycleResponse.Companion.serializer(), text);
        assertTrue(response.paired);
        assertEquals(30, response.pollConfig.playlistPollIntervalSeconds);
        assertTrue(response.pollConfig.paused);
        assertEquals("portrait", response.screen.screenOrientation);
        assertTrue(response.screen.icrTouch.enabled);
        PlayerCommand command = (PlayerCommand) response.commands.get(0);
        assertEquals("update", command.type);
        assertEquals(Long.valueOf(123), command.apkSizeBytes);
        assertEquals("https://x/a.apk", command.apkUrl);
        assertEquals(2, command.payload.h.size());
        PlayerPlaylistItem item = (PlayerPlaylistItem) response.playlist.playlist.get(0);
        assertEquals(10.5, item.duration, 0);
        assertEquals(Long.valueOf(5000000000L), item.media.sizeBytes);
        // cached_file appears nowhere in the input: it is the playbackMode the media model fills
        // in by default.
        assertEquals("cached_file", item.media.playbackMode);
        assertEquals(Integer.valueOf(1920), item.media.renderedAsset.width);
        // templateData stays a JSON value rather than being mapped to fields; its toString gives
        // the compact JSON of the input object.
        assertEquals("{\"k\":\"v\"}", item.media.templateData.toString());
        assertEquals(Arrays.asList("e1", "e2"), response.acceptedEventIds);
        // Compact, unknown keys dropped, defaults left out.
        String out = JSON.encodeToString(CycleResponse.Companion.serializer(), response);
        // ok was true in the input and still must not appear, so true is its default and the Json
        // omits fields equal to their defaults; extra came in on both screen copies.
        assertFalse(out.contains("unknownTop") || out.contains("extra") || out.contains(" ") || out.contains("\"ok\""));
    }

    @Test
    public void emptyCycleResponseTakesDefaults() {
        // Decoded directly, not round-tripped: no top-level field of CycleResponse is required,
        // while missingRequiredFieldFails shows that nested objects require some.
        CycleResponse response = (CycleResponse) JSON.decodeFromString(CycleResponse.Companion.serializer(), "{}");
        assertTrue(response.ok);
        assertEquals(60, response.pollConfig.playlistPollIntervalSeconds);
        assertTrue(response.commands.isEmpty() && response.acceptedEventIds.isEmpty());
        assertNull(response.playlist);
    }

    @Test
    public void pairResponses() {
        ScreenSessionCreateResponse session = (ScreenSessionCreateResponse) roundTrip(ScreenSessionCreateResponse.Companion.serializer(), "{\"sessionId\":\"x\",\"code\":\"123456\",\"expiresAt\":\"t\"}");
        assertEquals("123456", session.code);
        PlayerStatusResponse status = (PlayerStatusResponse) roundTrip(PlayerStatusResponse.Companion.serializer(),
                "{\"paired\":true,\"deviceToken\":\"tok\",\"screen\":{\"id\":\"s1\",\"screenCode\":\"ABC\"},\"commands\":[{\"id\":\"c\",\"type\":\"restart\"}],\"nextHeartbeatSeconds\":120}");
        assertTrue(status.paired);
        assertEquals("ABC", status.screen.screenCode);
        assertEquals(120, status.nextHeartbeatSeconds);
        assertEquals("restart", ((PlayerCommand) status.commands.get(0)).type);
    }

    @Test
    public void requests() {
        LinkedHashMap info = new LinkedHashMap();
        info.put("model", "X1");
        LinkedHashMap payload = new LinkedHashMap();
        payload.put("itemKey", "i1");
        PlayerClientEvent event = new PlayerClientEvent("e1", "playback_error", "error", "2026-01-01T00:00:00.000Z", null, payload);
        // No version is passed to CycleRequest, yet its encoded text must hold appVersion 1.0.1,
        // so the model supplies that value and it is written even though the shared Json leaves
        // defaults out; installPath must be absent.
        CycleRequest cycle = new CycleRequest("ABC", "uid", "android", "arm64", info, Arrays.asList(event));
        String text = JSON.encodeToString(CycleRequest.Companion.serializer(), cycle);
        assertTrue(text.contains("\"appVersion\":\"1.0.1\"") && !text.contains("installPath"));
        assertEquals(cycle, JSON.decodeFromString(CycleRequest.Companion.serializer(), text));
        PairRequest pair = new PairRequest("sess", "123456", "uid", "android", "arm64", info);
        assertEquals(pair, JSON.decodeFromString(PairRequest.Companion.serializer(), JSON.encodeToString(PairRequest.Companion.serializer(), pair)));
        ScreenSessionCreateRequest create = new ScreenSessionCreateRequest("uid");
        assertEquals("{\"deviceUid\":\"uid\"}", JSON.encodeToString(ScreenSessionCreateRequest.Companion.serializer(), create));
    }

    @Test
    public void missingRequiredFieldFails() {
        // Each text lacks a required nested field; the third holds a playlist item with only an
        // id, whose media also has only an id.
        String[] bad = {
            "{\"playlist\":{\"screen\":{\"id\":\"s\"}}}",          // playlist without referenceEpoch
            "{\"commands\":[{\"id\":\"c\"}]}",                       // command without type
            "{\"playlist\":{\"screen\":{\"id\":\"s\"},\"referenceEpoch\":\"t\",\"playlist\":[{\"id\":\"i\",\"media\":{\"id\":\"m\"}}]}}",
        };
        for (String text : bad) {
            try {
                JSON.decodeFromString(CycleResponse.Companion.serializer(), text);
                // fail throws an AssertionError, which the catch below does not take, so a text
                // that decodes ends the test with that text as its message.
                fail(text);
            } catch (SerializationException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().contains("missing"));
            }
        }
    }
}
