package unnamed

import com.quararo.core.domain.video.VideoInfo
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The extraction stand-in, started as the README says, and a page with a video served from this
 * machine. Other tests use the same two servers.
 */
@RunWith(RobolectricTestRunner::class)
class ExtractServerTest {

    companion object {
        private var server: Process? = null
        private var pages: HttpServer? = null

        /** The page with a video, and its two files. */
        const val PAGE = "/clip.html"
        val pageHtml = """<html><head><title>Local clip</title></head><body>
            <video><source src="media/low.mp4" type="video/mp4" label="360p">
            <source src="media/high.mp4" type="video/mp4" label="720p"></video></body></html>"""

        /** Starts both servers once; returns the page server's base URL. */
        fun start(): String {
            if (server == null) {
                val process = ProcessBuilder("python3", "stubs/extract-server/extract_server.py", "--port", "0")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start()
                val line = process.inputStream.bufferedReader().readLine()
                SpiderService.serverAddress = line.substringAfter("listening on ").trim()
                server = process
                pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                    createContext("/") { exchange ->
                        val body = when (exchange.requestURI.path) {
                            PAGE -> pageHtml.toByteArray()
                            "/media/low.mp4" -> ByteArray(1000)
                            "/media/high.mp4" -> ByteArray(3000)
                            else -> null
                        }
                        if (exchange.requestMethod == "HEAD" && body != null) {
                            exchange.responseHeaders.add("Content-Length", "${body.size}")
                            exchange.sendResponseHeaders(200, -1)
                        } else {
                            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                            body?.let { exchange.responseBody.write(it) }
                        }
                        exchange.close()
                    }
                    start()
                }
            }
            return "http://127.0.0.1:${pages!!.address.port}"
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            server?.destroy()
            pages?.stop(0)
            server = null
            pages = null
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun serverAnswersTheVideosOfAPage() = runBlocking {
        val base = start()
        val json = SpiderService.request(base + PAGE).receive()
        val info = Json { ignoreUnknownKeys = true }.decodeFromString<VideoInfo>(json)
        assertEquals("Local clip", info.title)
        assertEquals(
            listOf("$base/media/low.mp4" to 1000.0, "$base/media/high.mp4" to 3000.0),
            info.formats!!.map { it.url to it.fileSize }
        )
        assertEquals(listOf("360p", "720p"), info.formats!!.map { it.resolution })
        // A page that cannot be fetched gives an empty answer.
        assertEquals("", SpiderService.request("$base/missing.html").receive())
    }
}
