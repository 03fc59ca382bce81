package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Downloads each task over HTTP into the file `<saveDir>/<fileName>.mp4`, one coroutine per task,
 * and reports every change of a task on [updates]. An m3u8 playlist is downloaded segment by
 * segment, in order, into that one file. A finished download posts
 * TWO_DOWNLOAD_VIDEO_COMPLETE_NOTIFY_ with the file's path.
 */
class DownloadTaskManager private constructor() {

    companion object {
        private val single by lazy { DownloadTaskManager() }

        @JvmStatic
        fun getInstance() = single
    }

    private class Run(val task: DownloadTaskInfo) {
        /** Set under the run's lock: no state is saved or reported after it. */
        var stopped = false
        @Volatile
        var connection: HttpURLConnection? = null
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val runs = ConcurrentHashMap<String, Run>()
    private val updateFlow = MutableSharedFlow<DownloadTaskInfo>(extraBufferCapacity = 256)

    /** The running task itself, each time its state or progress changes. */
    val updates: SharedFlow<DownloadTaskInfo> = updateFlow

    /** Starts the task's download; one already running under the same task id stops first. */
    fun start(task: DownloadTaskInfo) {
        stop(task.fileHash)
        val run = Run(task)
        runs[task.fileHash] = run
        scope.launch { download(run) }
    }

    fun stop(taskId: String?) {
        val run = runs.remove(taskId ?: return) ?: return
        synchronized(run) { run.stopped = true }
        // disconnect waits for a read in progress to return, so it runs apart from the caller.
        scope.launch { run.connection?.disconnect() }
    }

    fun updateTask(task: DownloadTaskInfo) {
        TaskDatabase.getInstance().updateTask(task)
    }

    /** Each new state is saved; progress within a state is only reported. */
    private fun report(run: Run, state: Int) {
        synchronized(run) {
            if (run.stopped) throw CancellationException("stopped")
            val changed = run.task.taskState != state
            run.task.taskState = state
            if (changed) updateTask(run.task)
        }
        updateFlow.tryEmit(run.task)
    }

    private fun download(run: Run) {
        val task = run.task
        try {
            report(run, 1)
            val file = File(task.saveDir, task.fileName + ".mp4")
            file.parentFile?.mkdirs()
            task.filePath = file.absolutePath
            val conn = open(run, task.url)
            task.mimeType = conn.contentType
            if (task.url.substringBefore('?').endsWith(".m3u8", true) ||
                task.mimeType?.contains("mpegurl", true) == true
            ) {
                downloadPlaylist(run, conn, file)
            } else {
                downloadFile(run, conn, file)
            }
            task.totalLength = task.cachedLength
            task.percent = 100f
            task.isCompleted = true
            report(run, 5)
            runs.remove(task.fileHash, run)
            AppUtils.postEvent("TWO_DOWNLOAD_VIDEO_COMPLETE_NOTIFY_", file.absolutePath)
        } catch (e: CancellationException) {
            task.taskState = 7
        } catch (e: Exception) {
            LogUtils.logError("video_downloader", "download failed: $e")
            runs.remove(task.fileHash, run)
            val noSpace = e.message?.let { it.contains("ENOSPC") || it.contains("No space left") } == true
            try {
                report(run, if (noSpace) 8 else 6)
            } catch (stopped: CancellationException) {
                task.taskState = 7
            }
        }
    }

    private fun open(run: Run, url: String): HttpURLConnection {
        val task = run.task
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 15_000
        conn.readTimeout = 30_000
        if (!task.cookie.isNullOrEmpty()) conn.setRequestProperty("Cookie", task.cookie)
        // Some CDNs serve only requests that come from their own site's page.
        if (!task.domain.isNullOrEmpty()) {
            conn.setRequestProperty("Referer", "https://www.${task.domain}/${task.page ?: ""}")
        }
        run.connection = conn
        if (conn.responseCode !in 200..299) throw IOException("HTTP ${conn.responseCode} for $url")
        return conn
    }

    private fun downloadFile(run: Run, conn: HttpURLConnection, file: File) {
        val task = run.task
        val length = conn.contentLengthLong
        if (length > 0) task.totalLength = length
        task.videoType = DownloadTaskInfo.VIDEO_TYPE_FILE
        task.cachedLength = 0
        report(run, 2)
        var lastReport = 0L
        conn.inputStream.use { input ->
            FileOutputStream(file).use { out ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    task.cachedLength += n
                    if (task.totalLength > 0) task.percent = task.cachedLength * 100f / task.totalLength
                    val now = System.currentTimeMillis()
                    if (now - lastReport >= 500) {
                        lastReport = now
                        report(run, 3)
                    }
                }
            }
        }
        if (length > 0 && task.cachedLength < length) throw IOException("connection closed early")
    }

    /**
     * A master playlist names variants: the one with the highest bandwidth is downloaded. An
     * init segment (#EXT-X-MAP) goes first, then the media segments in playlist order.
     */
    private fun downloadPlaylist(run: Run, conn: HttpURLConnection, file: File) {
        val task = run.task
        var playlistUrl = conn.url
        var lines = readLines(conn)
        val variants = lines.indices.filter { lines[it].startsWith("#EXT-X-STREAM-INF") && it + 1 < lines.size }
        if (variants.isNotEmpty()) {
            val best = variants.maxBy {
                Regex("BANDWIDTH=(\\d+)").find(lines[it])?.groupValues?.get(1)?.toLong() ?: 0L
            }
            val variantConn = open(run, URL(playlistUrl, lines[best + 1]).toString())
            playlistUrl = variantConn.url
            lines = readLines(variantConn)
        }
        val init = lines.firstNotNullOfOrNull { Regex("#EXT-X-MAP:.*URI=\"([^\"]+)\"").find(it)?.groupValues?.get(1) }
        val segments = listOfNotNull(init) + lines.filter { !it.startsWith("#") }
        if (segments.isEmpty()) throw IOException("playlist without segments")
        task.videoType = DownloadTaskInfo.VIDEO_TYPE_M3U8
        task.totalTs = segments.size
        task.cachedTs = 0
        task.cachedLength = 0
        report(run, 2)
        FileOutputStream(file).use { out ->
            for (segment in segments) {
                val segmentConn = open(run, URL(playlistUrl, segment).toString())
                task.cachedLength += segmentConn.inputStream.use { it.copyTo(out) }
                task.cachedTs++
                task.percent = task.cachedTs * 100f / task.totalTs
                report(run, 4)
            }
        }
    }

    private fun readLines(conn: HttpURLConnection) =
        conn.inputStream.bufferedReader().use { it.readLines() }.map { it.trim() }.filter { it.isNotEmpty() }
}
