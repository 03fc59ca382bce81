package unnamed

import com.blankj.utilcode.util.Utils
import com.quararo.core.R
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Client of the video-extraction server. request(url) asks it for the VideoInfo JSON of the page
 * at url; the channel receives the answer, or "" when the server cannot be reached or answers an
 * error. The server's address is the spider_server setting (res/values/strings.xml).
 */
object SpiderService {

    /** The server address in use; null means the spider_server setting. */
    var serverAddress: String? = null

    fun request(url: String): Channel<String> {
        val channel = Channel<String>(1)
        CoroutineScope(Dispatchers.IO).launch {
            channel.send(fetch(url))
        }
        return channel
    }

    private fun fetch(url: String): String {
        val server = serverAddress ?: Utils.getApp().getString(R.string.spider_server)
        return try {
            val query = server.trimEnd('/') + "/extract?url=" + URLEncoder.encode(url, "UTF-8")
            val connection = URL(query).openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 60_000
            try {
                if (connection.responseCode == 200) {
                    connection.inputStream.bufferedReader().use { it.readText() }
                } else {
                    ""
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
