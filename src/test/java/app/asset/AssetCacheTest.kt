/*
 * Exercises app.asset's cache and download source under Robolectric against one StandInBackend per
 * class. The tests cover verified HTTPS downloads and their failures, rebuilding the index from
 * .meta.json files, eviction that spares pinned keys, pruning of corrupt and orphan files, and
 * prefetch filling every queued item that shares an asset key. Each test gets fresh cache and
 * source objects built against the class's backend.
 */
package app.asset

import android.app.Application
import app.diagnostics.AppLocator
import app.diagnostics.DevicePrefs
import app.prefetch.LoadedState
import app.prefetch.MediaItem
import app.prefetch.MediaType
import app.prefetch.PrefetchWorker
import app.prefetch.ScaleMode
import backend.StandInBackend
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.security.MessageDigest
import java.security.Security

@RunWith(RobolectricTestRunner::class)
// A plain Application: the app's start-up audit would prune this cache directory while a test fills it.
@Config(application = Application::class)
class AssetCacheTest {
    /**
     * Kotlin runs property initializers in declaration order, so the provider removal and
     * free-space stats are in place before the cache and source below are built.
     */
    private val context = RuntimeEnvironment.getApplication().also { app ->
        // The JDK's TLS serves and trusts the stand-in's certificate; Conscrypt rejects its EC parameters.
        Security.removeProvider("Conscrypt")
        // 4 GB free: the cache's 512 MiB reserve holds.
        for (dir in listOf(app.filesDir, File(app.filesDir, "asset-cache"))) ShadowStatFs.registerStats(dir, 1_000_000, 1_000_000, 1_000_000)
    }
    private val json = AppLocator.json.value as kotlinx.serialization.json.Json
    private val cache = AssetCache(context, json)
    private val source = AssetSource(DevicePrefs(context), cache,
        OkHttpClient.Builder().sslSocketFactory(backend.clientSslContext().socketFactory, backend.trustManager()).build())

    /**
     * Produces lowercase hex SHA-256. Formatter treats a negative Byte as unsigned, so -1 gives ff
     * and every byte yields exactly two digits.
     */
    private fun sha(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /**
     * Serves from assetBaseUrl, the HTTPS side, unlike baseUrl, which the cleartext case uses.
     */
    private fun served(bytes: ByteArray) = backend.assetBaseUrl() + "/assets/" + backend.addAsset(bytes, "image/png")

    /**
     * Expects fetch to throw and returns its message; a successful fetch makes the first !! throw,
     * which fails the test.
     */
    private fun fetchFailure(spec: CacheSpec): String =
        runCatching { runBlocking { source.fetch(spec, 1) } }.exceptionOrNull()!!.message!!

    /**
     * Writes the bytes into a temp file inside the cache directory, then commits it under key and
     * returns the stored file.
     */
    private fun commit(key: String, bytes: ByteArray): File =
        cache.commit(key, File(cache.cacheDir, "$key.tmp.1").apply { writeBytes(bytes) }, "png", null, null, "test")

    @Test
    fun downloadsOverHttpsChecksAndCaches() {
        val bytes = ByteArray(3000) { it.toByte() }
        // The spec's extension .PNG comes back as a lowercase .png name, and 3000L matches the
        // byte count.
        val file = runBlocking { source.fetch(CacheSpec("a", served(bytes), ".PNG", sha(bytes), 3000L), 1) }
        assertTrue(file.name.endsWith(".png"))
        assertTrue(bytes.contentEquals(file.readBytes()))
        assertEquals(file, cache.get("a"))

        assertTrue(fetchFailure(CacheSpec("b", served(bytes), "png", sha(byteArrayOf(1)), null)).startsWith("sha256 mismatch"))
        assertTrue(fetchFailure(CacheSpec("c", served(bytes), "png", null, 2999L)).startsWith("size mismatch"))
        assertTrue(fetchFailure(CacheSpec("d", backend.baseUrl() + "/assets/x", "png", null, null)).startsWith("refusing cleartext"))
        assertNull(cache.get("b"))
        // Only the good file, its sidecar and the two index files remain, so the failed downloads
        // leave no temporary files behind.
        assertEquals(setOf(file.name, file.name + ".meta.json", "index.json", "index.backup.json"), cache.cacheDir.list()!!.toSet())
    }

    @Test
    fun rebuildsIndexFromSidecars() {
        val file = commit("a", byteArrayOf(1, 2, 3))
        commit("b", byteArrayOf(4))
        File(cache.cacheDir, "index.json").delete()
        File(cache.cacheDir, "index.backup.json").delete()
        // With both index files gone, a new AssetCache recovers keys a and b, and the same File,
        // from the sidecars alone.
        val reopened = AssetCache(context, json)
        assertEquals(setOf("a", "b"), reopened.index.entries.keys)
        assertEquals(file, reopened.get("a"))
    }

    @Test
    fun evictsLeastRecentlyUsedButNotPinned() {
        // The three entries of 45% each total 135% of the budget. Committing new evicts old, the
        // lowest-numbered unpinned entry, which leaves 90% plus one byte, so newer stays; pinned
        // survives even though its number, 1, is lowest.
        val size = cache.byteBudget * 45 / 100
        for ((i, key) in listOf("pinned", "old", "newer").withIndex()) {
            cache.index.entries[key] = CacheEntry(key, "$key.bin", size, null, null, i + 1L)
        }
        cache.pinnedKeys = setOf("pinned")
        commit("new", byteArrayOf(1))
        assertEquals(setOf("pinned", "newer", "new"), cache.index.entries.keys)

        // Pinned entries alone fill the budget: the new entry is evicted at once and the commit fails.
        cache.index.entries["pinned"] = CacheEntry("pinned", "pinned.bin", cache.byteBudget, null, null, 1L)
        assertTrue(runCatching { commit("last", byteArrayOf(2)) }.exceptionOrNull() is CacheException)
        assertNull(cache.get("last"))
    }

    @Test
    fun pruneRemovesCorruptEntryAndOrphan() {
        commit("good", byteArrayOf(1, 2))
        // Overwrites the committed file afterwards with different bytes of the same length.
        commit("bad", byteArrayOf(3, 4)).writeBytes(byteArrayOf(5, 6))
        // stray.bin has no index entry, so prune counts it as an orphan and deletes it; scanned
        // counts only the two indexed entries.
        File(cache.cacheDir, "stray.bin").writeText("x")
        val result = AssetCache.prune(cache)
        assertEquals(listOf(2, 1, 1), listOf(result.scanned, result.corrupt, result.orphan))
        assertEquals(setOf("good"), cache.index.entries.keys)
        assertFalse(File(cache.cacheDir, "stray.bin").exists())
    }

    @Test
    fun prefetchFillsEveryQueuedCopy() {
        val bytes = byteArrayOf(9, 8, 7)
        fun item(key: String, assetKey: String) = MediaItem(key, key, MediaType.IMAGE, null, null, assetKey, ScaleMode.COVER, 5.0,
            assetKey = assetKey, assetUrl = served(bytes), mimeType = "image/png", sizeBytes = 3L, checksum = sha(bytes))
        val items = listOf(item("1", "x"), item("2", "y"), item("3", "x"))
        // The name is qualified because AssetCache alone means app.asset.AssetCache in this
        // package.
        val manager = app.prefetch.AssetCache(source, telemetry.EventBuffer(context, json))
        manager.queueState.value = LoadedState(items)
        // Only items[0]'s worker runs, yet items[2] gets the same file through the shared key x,
        // while y is never fetched.
        runBlocking { PrefetchWorker(Mutex(), items[0], manager, manager.generation.incrementAndGet())() }
        assertTrue(items[0].localFile!!.name.endsWith(".png"))
        assertEquals(items[0].localFile, items[2].localFile)
        assertNull(items[1].localFile)
    }

    companion object {
        lateinit var backend: StandInBackend

        @JvmStatic @BeforeClass
        fun start() {
            backend = StandInBackend.start(0)
        }

        @JvmStatic @AfterClass
        fun stop() = backend.stop()
    }
}
