/*
 * Drives web history and browser tabs through HomeActivity's Web tab. Fake page loads fill
 * WebHistoryStore, and the menu, tab counter and tab grid are tapped. The tests check what the
 * stores hold and what HistoryActivity and TabActivity show. Every test clears the sticky-event
 * cache, opens Home, empties both stores and then finds the fragment hosting the WebFragment.
 * Stores are read through pumping and views are read after settle, which runs the main looper and
 * gives background work time to finish.
 */
package com.quararo.core.presentation.activity.history

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quararo.core.R
import com.quararo.core.data.datastore.WebHistoryStore
import com.quararo.core.data.datastore.WebTabStore
import com.quararo.core.presentation.activity.home.HomeActivity
import com.quararo.core.presentation.activity.home.WebFragment
import com.quararo.core.presentation.activity.home.WebsiteFragment
import com.quararo.core.presentation.activity.start.pumping
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.SessionCache
import java.io.File
import java.time.Duration

/**
 * Web history and browser tabs, driven from the Web tab of Home as a person would.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryAndTabsTest {
    /**
     * The Home screen every test drives; its fragments and the stores are reached through it.
     */
    private lateinit var home: HomeActivity
    /**
     * The WebsiteFragment sibling of the WebFragment, whose shortcuts open pages.
     */
    private lateinit var website: Fragment
    /**
     * The WebFragment showing the browser; its menu, tab counter and tab button are tapped through
     * its view.
     */
    private lateinit var web: WebFragment
    /**
     * Fake page loads are reported through this WebView.
     */
    private lateinit var webView: WebView

    @Before
    fun openWebTab() {
        // The sticky-event stamps live for the process, and each test's clock starts at the same time.
        SessionCache.store.clear()
        // Built after the cache is cleared, so Home starts without stamps left by an earlier test.
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        // Both stores are emptied after Home is up, so each test starts with no history and no
        // saved tabs.
        pumping {
            WebHistoryStore.removeAll(home)
            WebTabStore.removeAll(home)
        }
        // The browser fragment is the one whose child manager holds a WebFragment; the website
        // page and the web page are its children.
        val browser = home.supportFragmentManager.fragments.first { it.childFragmentManager.fragments.any { f -> f is WebFragment } }
        website = browser.childFragmentManager.fragments.first { it is WebsiteFragment }
        web = browser.childFragmentManager.fragments.filterIsInstance<WebFragment>().first()
        webView = web.requireView().findViewById(R.id.webView)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Runs up to 60 rounds of 20 ms looper time and a 10 ms sleep, stopping early once until()
     * holds. With the default check, all 60 rounds run, about 1.2 seconds of looper time.
     */
    private fun settle(until: () -> Boolean = { false }) {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(10)
        }
    }

    /** The page the WebView was told to load finishes, as WebView reports it. */
    private fun pageLoaded(url: String) {
        webView.loadUrl(url)
        // A progress of 100 is the signal the app takes as the page being finished.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        settle()
    }

    private fun history() = pumping { WebHistoryStore.getAllItem(home).first() }.map { it.url }
    private fun tabs() = pumping { WebTabStore.getAllItem(home).first() }

    /**
     * Opens the WebFragment's menu and taps the item with the given id in the popup just shown.
     */
    private fun webMenu(item: Int) {
        web.requireView().findViewById<View>(R.id.menu).performClick()
        settle()
        shadowOf(home.application).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        settle()
    }

    /**
     * Checks that the intent targets the expected screen, then builds that screen from it.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /**
     * Waits until every adapter item has a row view, then reads the given text view from each row
     * in order.
     */
    private fun rows(activity: Activity, text: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        settle { list.childCount == list.adapter!!.itemCount }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(text).text.toString() }
    }

    private fun row(activity: Activity, index: Int) = activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(index)

    @Test
    fun pagesFillTheHistoryThatTheHistoryScreenReopensDeletesAndClears() {
        // Trace: a.test is kept, about:blank is skipped and the second a.test repeats the newest
        // entry. Only b.test is added after it, which leaves [b, a].
        pageLoaded("https://a.test/")
        pageLoaded("about:blank")
        pageLoaded("https://a.test/")
        pageLoaded("https://b.test/")
        settle { history().size == 2 }
        // A page that repeats the newest entry adds nothing; about:blank is never kept.
        assertEquals(listOf("https://b.test/", "https://a.test/"), history())

        webMenu(R.id.item3)
        var screen = start(HistoryActivity::class.java, shadowOf(home).nextStartedActivity)
        assertEquals(listOf("https://b.test/", "https://a.test/"), rows(screen, R.id.subTitle))
        // Deleting the first row removes b.test from the store as well.
        row(screen, 0).findViewById<View>(R.id.delete).performClick()
        settle { history().size == 1 }
        assertEquals(listOf("https://a.test/"), history())
        // Tapping a row loads its URL in the browser and closes the history screen.
        row(screen, 0).performClick()
        settle()
        assertEquals("https://a.test/", shadowOf(webView).lastLoadedUrl)
        assertTrue(screen.isFinishing)

        webMenu(R.id.item3)
        screen = start(HistoryActivity::class.java, shadowOf(home).nextStartedActivity)
        // The "all" button clears every entry, and the empty label then shows.
        screen.findViewById<View>(R.id.all).performClick()
        settle { history().isEmpty() }
        assertEquals(emptyList<String>(), history())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.labelEmpty).visibility)
    }

    @Test
    fun saveTabStoresThePageWithItsPicturesAndCountsIt() {
        // Opening a shortcut from the website page starts the first tab, so the counter reads 1.
        website.requireView().findViewById<View>(R.id.urlGroup5).performClick()
        settle()
        assertEquals("1", web.requireView().findViewById<TextView>(R.id.tabText).text.toString())
        // Robolectric's WebView never takes a size from layout: give it the one a device would.
        ReflectionHelpers.setField(webView, "mRight", 320)
        ReflectionHelpers.setField(webView, "mBottom", 280)
        // A favicon is set so that there is an icon to save with the tab.
        shadowOf(webView).setFavicon(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888))
        // The current page is reported as finished, so the tab is saved with its picture.
        pageLoaded(webView.url!!)

        // The second menu item saves the page as a tab.
        webMenu(R.id.item2)
        settle { tabs().isNotEmpty() && web.isHidden }
        val tab = tabs().single()
        assertEquals("https://www.dailymotion.com", tab.url)
        val dir = File(home.filesDir, "WebPage")
        // Each saved tab gets its own folder inside filesDir/WebPage, holding its icon and its
        // page picture.
        assertEquals(dir, File(tab.path).parentFile)
        assertEquals(File(tab.path, "favicon/favicon.jpg").path, tab.img)
        assertEquals(File(tab.path, "page/page.jpg").path, tab.page)
        // Both pictures must have been written with some content.
        assertTrue(File(tab.img).length() > 0 && File(tab.page).length() > 0)
        // The saved page is a tab now; the browser is back on a new home page.
        assertEquals("2", web.requireView().findViewById<TextView>(R.id.tabText).text.toString())
        assertTrue(web.isHidden)
    }

    /**
     * Loads a page, taps the tab button and opens the TabActivity that Home starts.
     */
    private fun openTabGrid(url: String): TabActivity {
        pageLoaded(url)
        web.requireView().findViewById<View>(R.id.tabGroup).performClick()
        settle { shadowOf(home).peekNextStartedActivity() != null }
        return start(TabActivity::class.java, shadowOf(home).nextStartedActivity)
    }

    @Test
    fun tabGridAddsDeletesAndReopensTabs() {
        pumping { WebTabStore.addItem(home, com.quararo.core.domain.data.WebTabData("A", "", "https://a.test/", "", "", 1, 1, mutableListOf())) }
        val grid = openTabGrid("https://b.test/")
        val title = grid.findViewById<TextView>(R.id.title)
        // One stored tab plus the page now open makes two.
        assertEquals("2 Tabs", title.text.toString())
        assertEquals(listOf("https://b.test/", "A"), rows(grid, R.id.url))

        // "+" keeps the current page as a tab and puts a blank one in front.
        grid.findViewById<View>(R.id.add).performClick()
        settle { title.text.toString() == "3 Tabs" }
        // The current page is stored ahead of the older tab, and the blank tab in front raises the
        // count to three.
        assertEquals(listOf("https://b.test/", "https://a.test/"), tabs().map { it.url })
        assertEquals("3 Tabs", title.text.toString())
        assertEquals("3", web.requireView().findViewById<TextView>(R.id.tabText).text.toString())

        // Deleting the second row removes the saved copy of b.test, and the grid shows the blank
        // "home" tab and "A".
        row(grid, 1).findViewById<View>(R.id.delete).performClick()
        settle { title.text.toString() == "2 Tabs" }
        assertEquals(1, tabs().size)
        assertEquals(listOf("home", "A"), rows(grid, R.id.url))

        // Opening a saved tab loads its URL in the browser and closes the grid.
        row(grid, 1).performClick()
        settle()
        assertEquals("https://a.test/", shadowOf(webView).lastLoadedUrl)
        assertTrue(grid.isFinishing)
    }

    @Test
    fun clearAllAsksFirstAndDeletingTheLastTabClosesTheGrid() {
        pumping { WebTabStore.addItem(home, com.quararo.core.domain.data.WebTabData("A", "", "https://a.test/", "", "", 1, 1, mutableListOf())) }
        var grid = openTabGrid("https://b.test/")
        grid.findViewById<View>(R.id.menu).performClick()
        settle()
        // The third item of the grid's menu opens a confirmation sheet; the store still holds its
        // tab until the sheet is confirmed.
        shadowOf(home.application).latestPopupWindow.contentView.findViewById<View>(R.id.item3).performClick()
        settle()
        val sheet = grid.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertEquals(1, tabs().size)
        // Confirming clears every tab and closes the grid.
        sheet.requireDialog().findViewById<View>(R.id.clear).performClick()
        settle { tabs().isEmpty() }
        assertEquals(0, tabs().size)
        assertTrue(grid.isFinishing)

        grid = openTabGrid("https://c.test/")
        assertEquals("1 Tabs", grid.findViewById<TextView>(R.id.title).text.toString())
        // With only the current page listed, deleting it leaves no tabs and the grid closes.
        row(grid, 0).findViewById<View>(R.id.delete).performClick()
        settle { grid.isFinishing }
        assertTrue(grid.isFinishing)
    }
}
