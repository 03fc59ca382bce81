/*
 * Drives HomeActivity under Robolectric against two real local servers: a python3 extraction
 * process, whose address is read from its first output line into SpiderService.serverAddress, and
 * a JDK HttpServer that serves fixed HTML pages and media bodies. Each test calls start() for the
 * page server's base URL, reaches the web fragment and submits a page URL through open(), then
 * polls with idleUntil while the main looper advances and background HTTP work runs. The tests
 * check the detected-video count and download button, the sheet of videos, the format popup, the
 * player intent and a finished download. Both servers are shared by the whole class and shut down
 * in stop(); Koin and SessionCache are reset after each test.
 */
package com.quararo.core.presentation.activity.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quararo.core.R
import com.quararo.core.domain.video.VideoFormat
import com.quararo.core.domain.video.VideoInfo
import com.quararo.core.presentation.activity.screen.ScreenActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.SessionCache
import unnamed.SpiderService

/**
 * Pages with videos served from this machine, analysed through the extraction stand-in started as
 * the README says.
 */
@RunWith(RobolectricTestRunner::class)
class WebVideoDetectionTest {

    /**
     * Class-wide state: the first start() call launches both servers, and every later test reuses
     * them until stop() runs after the class.
     */
    companion object {
        private var extractor: Process? = null
        private var pages: HttpServer? = null
        /**
         * Request path to body. clip.html offers three sources, two ending in .mp4 and one without
         * an extension, while live.html names only the extensionless link through og:video meta
         * tags. The media bodies are 1000, 3000 and 2000 bytes long, so the sheet's size column
         * and the downloaded file show which format was picked.
         */
        private val files = mapOf(
            "/clip.html" to """<html><head><title>Local clip</title></head><body><video>
                <source src="media/low.mp4" type="video/mp4" label="360p">
                <source src="media/stream" label="1080p">
                <source src="media/high.mp4" type="video/mp4" label="720p"></video></body></html>""",
            "/live.html" to """<html><head><meta property="og:video" content="/media/stream">
                <meta property="og:video:width" content="640"><meta property="og:video:height" content="360">
                </head><body></body></html>""",
            "/media/low.mp4" to "x".repeat(1000),
            "/media/high.mp4" to "x".repeat(3000),
            "/media/stream" to "x".repeat(2000),
        )

        /**
         * Only the first call launches anything; later calls just return the page server's base
         * URL. Both servers are given port 0, so the OS picks free ports.
         */
        fun start(): String {
            if (extractor == null) {
                // stderr is discarded, so the child never blocks on an unread error pipe; stdout
                // is kept because its first line carries the listening address.
                val process = ProcessBuilder("python3", "stubs/extract-server/extract_server.py", "--port", "0")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start()
                // Blocks until the process prints its first line, then keeps everything after the
                // first "on " as the host and port the app's extraction calls use.
                SpiderService.serverAddress = process.inputStream.bufferedReader().readLine().substringAfter("on ")
                extractor = process
                pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                    // One handler serves every path: unknown paths get 404 with no body, HEAD gets
                    // 200 with a Content-Length header but no body, and any other method gets the
                    // full body.
                    createContext("/") { exchange ->
                        val body = files[exchange.requestURI.path]?.toByteArray()
                        if (body == null) {
                            exchange.sendResponseHeaders(404, -1)
                        } else if (exchange.requestMethod == "HEAD") {
                            // A length of -1 in sendResponseHeaders means no body is sent, so the
                            // size is set here by hand for clients that size media with HEAD.
                            exchange.responseHeaders.add("Content-Length", "${body.size}")
                            exchange.sendResponseHeaders(200, -1)
                        } else {
                            exchange.sendResponseHeaders(200, body.size.toLong())
                            exchange.responseBody.write(body)
                        }
                        // Closing the exchange completes the response; without it the client keeps
                        // waiting for the rest of the body.
                        exchange.close()
                    }
                    start()
                }
            }
            // pages is set in the same branch as extractor, so it is non-null whenever this line
            // runs.
            return "http://127.0.0.1:${pages!!.address.port}"
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            extractor?.destroy()
            pages?.stop(0)
            extractor = null
            pages = null
        }
    }

    /**
     * Koin is stopped so the next activity setup can start it again, and SessionCache entries from
     * one test's pages are cleared before the next test.
     */
    @After
    fun tearDown() {
        stopKoin()
        SessionCache.store.clear()
    }

    /**
     * Up to 300 rounds: each advances the main looper by 100 ms of fake time, checks done, then
     * sleeps 20 ms of real time so work on other threads can progress. It returns without failing
     * when the rounds run out, so callers assert afterwards; idleUntil { false } always runs all
     * 300 rounds.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * The web fragment is a child of BrowserFragment, found by tag; the !! fails the test if it is
     * absent.
     */
    private fun HomeActivity.web(): Fragment =
        supportFragmentManager.fragments.first { it is BrowserFragment }.childFragmentManager.findFragmentByTag("WebFragment")!!

    /** Opens the web page and loads url as typed in the address bar, with the page's callbacks. */
    private fun open(url: String): HomeActivity {
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A full wait lets the home screen's startup work settle before the browser is used.
        idleUntil { false }
        val website = activity.supportFragmentManager.fragments.first { it is BrowserFragment }
            .childFragmentManager.findFragmentByTag("WebsiteFragment")!!
        // This click brings up the web fragment; the wait below ends once it is no longer hidden.
        website.requireView().findViewById<View>(R.id.urlGroup3).performClick()
        idleUntil { !activity.web().isHidden }
        val web = activity.web().requireView()
        // Robolectric's WebView loads nothing itself, so the page-finished client callbacks are
        // fired by hand.
        shadowOf(web.findViewById<WebView>(R.id.webView)).performSuccessfulPageLoadClientCallbacks()
        val address = web.findViewById<EditText>(R.id.editText)
        address.setText(url)
        // Submits the typed URL the way the keyboard's search key does.
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return activity
    }

    /**
     * Text of the given TextViews in one visible row, in the order of ids.
     */
    private fun RecyclerView.texts(row: Int, vararg ids: Int) =
        ids.map { getChildAt(row).findViewById<TextView>(it).text.toString() }

    @Test
    fun videosOfAPageLightTheButtonAndListTheirFormats() {
        val base = start()
        val activity = open("$base/clip.html")
        val web = activity.web().requireView()
        val count = web.findViewById<TextView>(R.id.count)
        // The count only becomes visible once detection has a result for the page.
        idleUntil { count.visibility == View.VISIBLE }
        assertEquals("1", count.text)
        assertEquals(1.0f, web.findViewById<View>(R.id.downloadGroup).alpha)

        web.findViewById<View>(R.id.downloadGroup).performClick()
        // The sheet is added under this tag to the web fragment's child manager; waiting on the
        // tag avoids reading it before the transaction commits.
        idleUntil { activity.web().childFragmentManager.findFragmentByTag("TwoBsdialogWebVideoInfoBinding") != null }
        val sheet = (activity.web().childFragmentManager.findFragmentByTag("TwoBsdialogWebVideoInfoBinding") as DialogFragment).requireDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        // A single row: all three sources belong to one video.
        idleUntil { list.childCount == 1 }
        assertEquals("1 Videos Detected", sheet.findViewById<TextView>(R.id.title).text)
        // Formats whose link names no video type are dropped when others do; the best comes first.
        assertEquals(listOf("Local clip", "720p", "2.9KB"), list.texts(0, R.id.name, R.id.resolution, R.id.size))

        // item1 opens the formats as a PopupWindow, which Robolectric records as the application's
        // latest popup.
        list.getChildAt(0).findViewById<View>(R.id.item1).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val formats = popup.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        // Two entries: the extensionless source is not among them, and 720p is listed before 360p.
        idleUntil { formats.childCount == 2 }
        assertEquals(listOf("720p", "360p"), (0..1).map { formats.texts(it, R.id.resolution)[0] })
        formats.getChildAt(1).performClick()
        idleUntil { list.texts(0, R.id.resolution)[0] == "360p" }
        // 1000 bytes shows as 1000.0B and 3000 as 2.9KB, consistent with dividing by 1024 (3000 /
        // 1024 ≈ 2.93).
        assertEquals(listOf("360p", "1000.0B"), list.texts(0, R.id.resolution, R.id.size))
        // Choosing a format also closes the popup.
        assertFalse(popup.isShowing)

        // The thumbnail plays the chosen format, once the ad gate has let it through.
        list.getChildAt(0).findViewById<View>(R.id.img).performClick()
        var player: Intent? = null
        // nextStartedActivity is consumed when read, so the intent is kept as soon as one appears.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { player = it } != null }
        assertEquals(ScreenActivity::class.java.name, player!!.component!!.className)
        // The player gets index 0 into a one-element DATA2 list holding the chosen 360p link and
        // the page title as DATA3. DATA4, which the player tests fill with a cookie, is empty
        // here.
        assertEquals(0, player!!.getIntExtra("DATA1", -1))
        assertEquals(listOf("$base/media/low.mp4"), player!!.getStringArrayListExtra("DATA2"))
        assertEquals(listOf("Local clip", ""), listOf(player!!.getStringExtra("DATA3"), player!!.getStringExtra("DATA4")))
    }

    @Test
    fun downloadOfADetectedVideoFinishesInTheDownloadTab() {
        val activity = open(start() + "/clip.html")
        val web = activity.web().requireView()
        idleUntil { web.findViewById<View>(R.id.count).visibility == View.VISIBLE }
        web.findViewById<View>(R.id.downloadGroup).performClick()
        idleUntil { activity.web().childFragmentManager.findFragmentByTag("TwoBsdialogWebVideoInfoBinding") != null }
        val sheet = (activity.web().childFragmentManager.findFragmentByTag("TwoBsdialogWebVideoInfoBinding") as DialogFragment).requireDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount == 1 }
        // No format was picked, so the row's default format is the one downloaded.
        list.getChildAt(0).findViewById<View>(R.id.download).performClick()

        // Starting the download moves Home's pager to index 2, the download tab.
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.noSliderViewPager)
        val tab = activity.supportFragmentManager.fragments.first { it is DownloadFragment } as DownloadFragment
        // Task titles start with the page title and an underscore; a local function, so each poll
        // reads the tab's items afresh.
        fun task() = tab.getItems().firstOrNull { it.title.startsWith("Local clip_") }
        // Polls until the task reaches state 5 or the rounds run out; task()!! below then fails if
        // no task appeared.
        idleUntil { task()?.state == 5 }
        assertEquals(2, pager.currentItem)
        val task = task()!!
        assertTrue(task.filePath.startsWith(unnamed.AppUtils.getDownloadFilesDir() + "/Local clip_"))
        // The best format, 720p, was downloaded.
        assertEquals("x".repeat(3000), java.io.File(task.filePath).readText())
    }

    @Test
    fun aLinkOfNoVideoTypeIsKeptWhenItIsTheOnlyOne() {
        // live.html names only the extensionless link, so there is no .mp4 format to prefer over
        // it.
        val activity = open(start() + "/live.html")
        val web = activity.web().requireView()
        val count = web.findViewById<TextView>(R.id.count)
        idleUntil { count.visibility == View.VISIBLE }
        web.findViewById<View>(R.id.downloadGroup).performClick()
        idleUntil { activity.web().childFragmentManager.findFragmentByTag("TwoBsdialogWebVideoInfoBinding") != null }
        val sheet = (activity.web().childFragmentManager.findFragmentByTag("TwoBsdialogWebVideoInfoBinding") as DialogFragment).requireDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount == 1 }
        // The resolution text matches the og:video:height of 360, written 360P rather than the
        // lower-case labels of clip.html; 2000 bytes shows as 2.0KB.
        assertEquals(listOf("360P", "2.0KB"), list.texts(0, R.id.resolution, R.id.size))
    }

    @Test
    fun aPageTheServerCannotReadLeavesTheButtonOff() {
        // missing.html is not a key of files, so the page server answers 404.
        val activity = open(start() + "/missing.html")
        val web = activity.web().requireView()
        // Runs the whole wait, because the check is that nothing ever appears.
        idleUntil { false }
        assertEquals(View.GONE, web.findViewById<View>(R.id.count).visibility)
        // With no video detected, the download button stays disabled.
        assertFalse(web.findViewById<View>(R.id.downloadGroup).isEnabled)

        // A format without a link cannot be played.
        val info = VideoInfo().apply { formatsCopy.add(VideoFormat()) }
        // Calling onAdDismissed directly runs the step after the ad gate without showing any ad.
        PlayVideoAction(activity.web() as WebFragment, info).onAdDismissed()
        // The toast uses a custom view, so its text is read from R.id.msg inside that view.
        assertEquals("Play Failed", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.msg).text)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
