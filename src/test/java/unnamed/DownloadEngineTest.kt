/*
 * Tests the download engine end to end against a local HTTP server. Each test builds a task that
 * points at the server, adds it to TaskDatabase and polls the stored copy until its state reaches
 * 5, completion, or 6, failure. startServer registers every handler before starting the server,
 * and tearDown stops it after each test. Files land in the download directory, in a folder named
 * after the task.
 */
package unnamed

import android.os.Looper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadEngineTest {

    private lateinit var server: HttpServer
    /**
     * These are 300,000 bytes in a repeating 0..250 pattern, so a dropped or shifted chunk changes
     * the bytes that are compared.
     */
    private val video = ByteArray(300_000) { (it % 251).toByte() }

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and task reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        fun serve(path: String, type: String, body: ByteArray, cookie: String? = null) =
            server.createContext(path) { ex ->
                val ok = cookie == null || ex.requestHeaders.getFirst("Cookie") == cookie
                ex.responseHeaders.add("Content-Type", type)
                // A length of -1 sends the 403 with no body.
                ex.sendResponseHeaders(if (ok) 200 else 403, if (ok) body.size.toLong() else -1)
                if (ok) ex.responseBody.write(body)
                ex.close()
            }
        serve("/clip.mp4", "video/mp4", video, cookie = "sid=1")
        // The playlist lists two variants, but only the high one, bandwidth 900, has a handler
        // here, so fetching the low one would fail.
        serve("/master.m3u8", "application/vnd.apple.mpegurl",
            "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=100\nlow/index.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=900\nhigh/index.m3u8\n".toByteArray())
        // Two segment URIs are relative and one is absolute, so the engine must resolve both
        // kinds.
        serve("/high/index.m3u8", "application/vnd.apple.mpegurl",
            "#EXTM3U\n#EXTINF:2,\nseg0.ts\n#EXTINF:2,\nseg1.ts\n#EXTINF:2,\n/high/seg2.ts\n#EXT-X-ENDLIST\n".toByteArray())
        (0..2).forEach { serve("/high/seg$it.ts", "video/mp2t", "segment-$it;".toByteArray()) }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        stopKoin()
    }

    private fun task(path: String, name: String, cookie: String? = null) =
        DownloadTaskInfo("http://127.0.0.1:${server.address.port}$path").apply {
            this.name = name
            fileName = name
            this.cookie = cookie
            setTaskId(FileHashing.md5("$prefix$url"))
            setSavePath(FileHashing.getDownloadConfig().downloadDir + "/$name")
        }

    private fun awaitStored(task: DownloadTaskInfo, state: Int): DownloadTaskInfo {
        // Polls up to 200 times, 50 ms apart, about 10 s in all, and matches the stored row by
        // fileHash.
        repeat(200) {
            val stored = TaskDatabase.getInstance().getAllTasks().firstOrNull { it.fileHash == task.fileHash }
            if (stored?.state == state) return stored
            Thread.sleep(50)
        }
        throw AssertionError("task never reached state $state, now ${task.state}")
    }

    @Test
    fun httpTaskDownloadsIntoItsFolderAndPostsCompletion() {
        val posted = mutableListOf<String>()
        // The observer is registered before the task is added, so the completion post can't arrive
        // first.
        LiveEventBus.get<String>("TWO_DOWNLOAD_VIDEO_COMPLETE_NOTIFY_").observeForever { posted.add(it) }
        val info = task("/clip.mp4", "clip_1", cookie = "sid=1")
        TaskDatabase.getInstance().addTask(info)

        val stored = awaitStored(info, 5)
        val file = File(AppUtils.getDownloadFilesDir(), "clip_1/clip_1.mp4")
        assertEquals(file.absolutePath, stored.filePath)
        assertArrayEquals(video, file.readBytes())
        assertTrue(stored.isCompleted)
        assertEquals(video.size.toLong(), stored.totalLength)
        // LiveEventBus hands posts to observers on the main looper, so pending posts are run
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(file.absolutePath), posted)
    }

    @Test
    fun playlistDownloadsTheBestVariantsSegmentsInOrder() {
        val info = task("/master.m3u8", "live_1")
        TaskDatabase.getInstance().addTask(info)

        val stored = awaitStored(info, 5)
        // The three segments are joined in playlist order into one file.
        assertEquals("segment-0;segment-1;segment-2;", File(stored.filePath).readText())
        assertEquals(3, stored.totalTs)
        assertEquals(DownloadTaskInfo.VIDEO_TYPE_M3U8, stored.videoType)
    }

    @Test
    fun refusedRequestFailsTheTask() {
        // No cookie: the server refuses the file.
        val info = task("/clip.mp4", "clip_2")
        TaskDatabase.getInstance().addTask(info)
        awaitStored(info, 6)
        // A stored task can be removed again.
        TaskDatabase.getInstance().deleteTask(info)
        assertTrue(TaskDatabase.getInstance().getAllTasks().none { it.fileHash == info.fileHash })
    }
}
