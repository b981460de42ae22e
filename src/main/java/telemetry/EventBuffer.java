/*
 * Keeps a bounded, file-backed outbox of player client events. The constructor loads the saved
 * snapshot. addEvent appends a sanitized event, removeByIds deletes events by id, and each change
 * rewrites the whole file through persist. The in-memory list holds at most 200 events, with the
 * oldest dropped first. Each mutation and the write that follows happen while holding lock. The
 * file holds a Snapshot encoded with the injected Json instance and is written through AtomicFile,
 * so a failed write leaves the previous contents in place.
 */
package telemetry;

import android.content.Context;
import android.util.AtomicFile;
import android.util.Log;

import json.EntryFilter;
import kotlinx.serialization.json.Json;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import player.api.model.PlayerClientEvent;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public final class EventBuffer {
    public static final Set ALLOWED_SEVERITIES;
    public static final Regex NAME_PATTERN;
    public final AtomicFile file;
    /**
     * Replaced wholesale when trimmed back to 200, so reads and edits go through lock.
     */
    public ArrayList<PlayerClientEvent> events;
    public final Json json;
    /**
     * Monitor guarding events; persist reads events without taking it and relies on its callers
     * holding it.
     */
    public final Object lock;

    public EventBuffer(Context context, Json json) {
        List list;
        Object result;
        this.json = json;
        this.file = new AtomicFile(new File(context.getFilesDir(), "player-events.json"));
        this.lock = new Object();
        AtomicFile atomicFile = this.file;
        // Any throwable here, such as a missing file on first launch or malformed JSON, becomes a
        // Result failure instead of escaping, so a bad or absent outbox does not stop
        // construction.
        try {
            Charset charset = Charsets.UTF_8;
            FileInputStream openRead = atomicFile.openRead();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRead, charset), 8192);
            try {
                result = ((Snapshot) json.decodeFromString(Snapshot.Companion.serializer(), TextStreamsKt.readText(bufferedReader))).events;
            } catch (Throwable th) {
                // close the reader, keeping the decode failure as the primary error
                CloseableKt.closeFinally(bufferedReader, th);
                throw th;
            }
            bufferedReader.close();
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // On success result holds the decoded list itself, so only a Failure instance signals an
        // error.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            // A missing file is the normal first-run case and resets silently; only an existing
            // but unreadable file is logged.
            if (this.file.getBaseFile().exists()) {
                Log.w("Brightwave", "telemetry: event outbox was unreadable; resetting", error);
            }
            list = EmptyList.INSTANCE;
        } else {
            list = (List) result;
        }
        // Keeps only the newest 200 of what was loaded; for example, 250 saved events keep entries
        // 50 to 249.
        this.events = new ArrayList(CollectionsKt.takeLast(list, 200));
    }

    static {
        NAME_PATTERN = new Regex("^[A-Za-z0-9_-]{1,48}$");
        // Severities addEvent keeps as given; any other value is recorded as info.
        ALLOWED_SEVERITIES = SetsKt.setOf("debug", "info", "warn", "error");
    }

    /**
     * Fills defaults for omitted arguments: mask bit 2 gives severity info, bit 4 a null message
     * and bit 8 an empty payload, so mask 14 with only a type records an info event with no
     * message or payload.
     */
    public static void addEvent$default(EventBuffer eventBuffer, String type, String severity, String message, Map payload, int mask) {
        eventBuffer.addEvent(type, (mask & 2) != 0 ? "info" : severity, (mask & 4) != 0 ? null : message, (mask & 8) != 0 ? MapsKt.emptyMap() : payload);
    }

    public final void removeByIds(List<String> ids) {
        // Nothing to remove, so it returns without taking the lock or rewriting the file.
        if (ids.isEmpty()) {
            return;
        }
        synchronized (this.lock) {
            // Hashing the ids makes each membership check constant time instead of a scan of ids
            // per event.
            HashSet idSet = new HashSet(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(ids, 12)));
            CollectionsKt.toCollection(ids, idSet);
            ArrayList arrayList = this.events;
            int lastIndex = CollectionsKt.getLastIndex(arrayList);
            boolean removed = true;
            int kept;
            // compact the kept events to the front of the list in place
            if (lastIndex >= 0) {
                int index = 0;
                kept = 0;
                // Trace with events a, b, c, d and ids {b}: a stays at 0, c moves to 1, d moves to
                // 2, leaving kept at 3.
                while (true) {
                    Object event = arrayList.get(index);
                    if (!idSet.contains(((PlayerClientEvent) event).id)) {
                        if (kept != index) {
                            arrayList.set(kept, event);
                        }
                        kept++;
                    }
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            } else {
                kept = 0;
            }
            // drop the leftover tail
            if (kept < arrayList.size()) {
                int last = CollectionsKt.getLastIndex(arrayList);
                if (kept <= last) {
                    while (true) {
                        // Removing from the end means no elements shift left.
                        arrayList.remove(last);
                        if (last == kept) {
                            break;
                        }
                        last--;
                    }
                }
            } else {
                // Nothing matched, or the list was empty, so the file is left untouched.
                removed = false;
            }
            if (removed) {
                persist();
            }
        }
    }

    /**
     * Returns the new event's random id, which matches the id removeByIds compares against.
     */
    public final String addEvent(String type, String severity, String message, Map<String, String> payload) {
        String uuid;
        synchronized (this.lock) {
            uuid = UUID.randomUUID().toString();
            ArrayList<PlayerClientEvent> arrayList = this.events;
            StringBuilder builder = new StringBuilder();
            int length = type.length();
            for (int i = 0; i < length; i++) {
                char c = type.charAt(i);
                // isLetterOrDigit also admits non-ASCII letters and digits, while spaces and
                // punctuation are dropped, so "tap button!" becomes "tapbutton".
                if (Character.isLetterOrDigit(c) || c == '_' || c == '-') {
                    builder.append(c);
                }
            }
            String eventType = StringsKt.take(builder.toString(), 64);
            // Covers an empty type or one made entirely of stripped characters.
            if (StringsKt.isBlank(eventType)) {
                eventType = "player_event";
            }
            if (!ALLOWED_SEVERITIES.contains(severity)) {
                severity = null;
            }
            if (severity == null) {
                severity = "info";
            }
            Date date = new Date();
            // Formats the time in UTC with millisecond precision and a literal trailing Z.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String format = simpleDateFormat.format(date);
            String truncatedMessage;
            if (message != null) {
                truncatedMessage = StringsKt.take(message, 500);
            } else {
                truncatedMessage = null;
            }
            // Entries pass EntryFilter first, then each surviving value is cut to 500 characters
            // and kept in the payload's iteration order.
            Sequence filteredSequence = SequencesKt.filter(CollectionsKt.asSequence(payload.entrySet()), new EntryFilter(11));
            Sequence sequence = SequencesKt.constrainOnce(filteredSequence);
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterator it = sequence.iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                linkedHashMap.put((String) entry.getKey(), StringsKt.take((String) entry.getValue(), 500));
            }
            arrayList.add(new PlayerClientEvent(uuid, eventType, severity, format, truncatedMessage, linkedHashMap));
            // Adding to a full list of 200 gives 201, so the oldest event is dropped by building a
            // new list of the newest 200.
            if (this.events.size() > 200) {
                this.events = new ArrayList(CollectionsKt.takeLast(this.events, 200));
            }
            // Each add rewrites the whole outbox on disk while still holding the lock.
            persist();
        }
        return uuid;
    }

    /**
     * Both callers in this class invoke it while holding lock. Failures are logged and swallowed,
     * so the in-memory list can be ahead of the file.
     */
    public final void persist() {
        AtomicFile atomicFile = this.file;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = atomicFile.startWrite();
            String encodeToString = this.json.encodeToString(Snapshot.Companion.serializer(), new Snapshot(this.events));
            Charset charset = Charsets.UTF_8;
            byte[] bytes = encodeToString.getBytes(charset);
            fileOutputStream.write(bytes);
            // Syncs the bytes to storage before finishWrite commits the new file.
            fileOutputStream.getFD().sync();
            atomicFile.finishWrite(fileOutputStream);
        } catch (Exception e) {
            if (fileOutputStream != null) {
                // Only a started write needs rollback; failWrite discards the partial data and
                // keeps the previous outbox.
                atomicFile.failWrite(fileOutputStream);
            }
            Log.w("Brightwave", "telemetry: failed to persist event outbox", e);
        }
    }

    public final int getSize() {
        int size;
        // Read under lock because addEvent may swap in a new list.
        synchronized (this.lock) {
            size = this.events.size();
        }
        return size;
    }
}
