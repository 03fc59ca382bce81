package unnamed

import android.os.Looper
import android.webkit.WebView
import com.quararo.core.domain.analysis.WebPageShowEnum
import com.quararo.core.domain.analysis.WebPageSpiderEnum
import com.quararo.core.domain.analysis.WebPageTypeEnum
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageAnalysisTest {

    private val results = mutableListOf<Pair<WebPageSpiderEnum, List<CombinationUrlData>>>()

    @After
    fun tearDown() {
        PageScripts.items.clear()
        stopKoin()
    }

    private fun spider(url: String): WebView {
        val web = WebView(RuntimeEnvironment.getApplication())
        web.loadUrl(url)
        WebPageSpiderBridge.spiderPage(web) { state, list -> results.add(state to list) }
        return web
    }

    /** Hands the bridge what the page would answer, through the WebView's own callbacks. */
    private fun answer(web: WebView, defined: String, result: String) {
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(defined)
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(result)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pageWithoutScriptMissesAtOnce() {
        spider("http://127.0.0.1/page.html")
        assertEquals(listOf(WebPageSpiderEnum.MISS to emptyList<CombinationUrlData>()), results)
        assertEquals(WebPageTypeEnum.UNKNOWN_TYPE, WebPageSpiderBridge.resolvePageType("http://127.0.0.1/"))
        assertEquals(WebPageTypeEnum.X_TYPE, WebPageSpiderBridge.resolvePageType("https://x.com/home"))
    }

    @Test
    fun scriptIsInjectedOnceAndItsResultParsed() {
        // No page script of the app yields a type that has a source, so one stands in for it here.
        PageScripts.items.add(object : ScrapeScript {
            override fun script() = "function exeMyJs(){}"
            override fun matches(url: String) = url.startsWith("https://www.xvideos.com")
            override fun type() = WebPageTypeEnum.XVIDEOS_TYPE
        })
        val web = spider("https://www.xvideos.com/")
        assertEquals("typeof exeMyJs === 'function';", shadowOf(web).lastEvaluatedJavascript)
        answer(web, "false", "\"xvideos||/v1;1,/v2;0,/v3;-1,/v4\"")
        assertEquals("exeMyJs();", shadowOf(web).lastEvaluatedJavascript)
        val (state, list) = results.single()
        assertEquals(WebPageSpiderEnum.HIT, state)
        // An item without ";" ends the parsing with what was read before it.
        assertEquals(
            listOf(
                CombinationUrlData(WebPageTypeEnum.XVIDEOS_TYPE, "https://www.xvideos.com/v1", WebPageShowEnum.SHOW),
                CombinationUrlData(WebPageTypeEnum.XVIDEOS_TYPE, "https://www.xvideos.com/v2", WebPageShowEnum.HIDE),
                CombinationUrlData(WebPageTypeEnum.XVIDEOS_TYPE, "https://www.xvideos.com/v3", WebPageShowEnum.UNKNOWN),
            ),
            list
        )
    }

    @Test
    fun badScriptResultsAreErrors() {
        for (result in listOf("null", "\"x\"", "\"x||\"", "\"x||/status/1;1\"")) {
            answer(spider("https://x.com/home"), "true", result)
        }
        // The last has no source for its type.
        assertEquals(List(4) { WebPageSpiderEnum.ERROR }, results.map { it.first })
    }

    @Test
    fun pageStateKeepsShownAndLoadedItems() = runBlocking {
        val manager = PageStateManager()
        fun data(url: String, show: WebPageShowEnum) = CombinationUrlData(WebPageTypeEnum.X_TYPE, url, show)
        manager.applyUpdates(listOf(data("a", WebPageShowEnum.SHOW), data("b", WebPageShowEnum.SHOW)))
        assertTrue(manager.checkSnapshotChanged())
        val first = manager.getDisplayItems().map { it.pageUrl.url }
        assertEquals(listOf("a", "b"), first)
        assertFalse(manager.checkSnapshotChanged())
        // "a" gave formats before it scrolled away, so it stays; "b" is dropped; "c" comes first.
        manager.getDisplayItems()[0].applyHttpStatus(0)
        manager.applyUpdates(listOf(data("c", WebPageShowEnum.SHOW)))
        assertTrue(manager.checkSnapshotChanged())
        val shown = manager.getDisplayItems()
        assertEquals(listOf("c", "a"), shown.map { it.pageUrl.url })
        // The kept hidden page counts as shown, so nothing has changed since.
        assertFalse(manager.checkSnapshotChanged())
        manager.clearAll()
        // The list handed out is the caller's own: clearing the manager leaves it whole.
        assertEquals(2, shown.size)
        assertFalse(manager.checkHasPages())
        // Links on screen are asked about first, then hidden ones, then those of unknown state.
        val tasks = listOf(WebPageShowEnum.UNKNOWN, WebPageShowEnum.SHOW, WebPageShowEnum.HIDE)
            .map { UrlTask(data(it.name, it), "analysis") }
        assertEquals(listOf("SHOW", "HIDE", "UNKNOWN"), tasks.sortedByDescending { it.getScore() }.map { it.pageUrl.url })
    }

    @Test
    fun tikTokHomeIsSwappedForTheFeed() {
        val web = WebView(RuntimeEnvironment.getApplication())
        assertTrue(PageStateManager.checkTikTokPage(web, "https://www.tiktok.com/"))
        assertEquals("https://www.tiktok.com/foryou", web.url)
        assertFalse(PageStateManager.checkPage(web, "https://www.tiktok.com/foryou"))
    }

    @Test
    fun cacheDropsTheLeastRecentlyTouchedKey() {
        val cache = TimestampCache<String, Int>(2)
        cache.put("a", 1)
        Thread.sleep(2)
        cache.put("b", 2)
        Thread.sleep(2)
        cache.get("a")
        Thread.sleep(2)
        cache.put("c", 3)
        assertEquals(listOf(1, null, 3), listOf(cache.get("a"), cache.get("b"), cache.get("c")))
    }
}
