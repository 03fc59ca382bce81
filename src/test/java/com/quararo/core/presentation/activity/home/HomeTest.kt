/*
 * Checks Home under Robolectric: the bottom tab bar and its pager, the ad event that tab clicks
 * log as the remote config sets it, the daily subscription sheet, and the browser page with its
 * site tiles, address bar, search page, menu and back key. It also checks notification taps that
 * reach Home through StartActivity. Each test builds Home through home(), which records the
 * controller so tearDown can destroy it, and pumps the main looper with idle() between user
 * actions. Pages are found by tag in BrowserFragment's child manager. The last test checks
 * HomeViewModel's input rules without any screen.
 */
package com.quararo.core.presentation.activity.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quararo.base.data.datastore.appStore
import com.quararo.core.R
import com.quararo.core.data.datastore.WebHistoryStore
import com.quararo.core.data.datastore.WebTabStore
import com.quararo.core.domain.data.WebHistoryData
import com.quararo.core.presentation.activity.history.SearchUrlActivity
import com.quararo.core.presentation.activity.member.MemberActivity
import com.quararo.core.presentation.activity.start.StartActivity
import com.quararo.core.presentation.activity.start.pumping
import kotlinx.coroutines.flow.first
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import unnamed.RemoteConfigManager
import unnamed.SessionCache
import unnamed.TabData
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * The Robolectric application of the current test, taken when the test instance is created.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every controller built here; tearDown destroys each one so that no screen keeps observing
     * the bus into the next test.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * Reflection clears LiveEventBusCore's private "bus" map, which drops every channel together
     * with its observers and sticky values.
     */
    @Before
    fun emptyEventBus() {
        // The event bus and the sticky stamps outlive each test's application: screens that earlier
        // tests left alive would still observe it and consume its sticky events.
        val bus = LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }
        (bus.get(LiveEventBusCore.get()) as MutableMap<*, *>).clear()
        SessionCache.store.clear()
    }

    @After
    fun tearDown() {
        // Runs pause, stop and destroy in lifecycle order on every recorded screen.
        screens.forEach { it.pause().stop().destroy() }
        stopKoin()
    }

    /**
     * Eight rounds advance the main looper's clock by 250 ms each, 2 seconds in all, and give
     * background threads 20 ms of real time per round.
     */
    private fun idle() = repeat(8) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(20)
    }

    /**
     * setup() creates, starts and resumes Home; the controller is recorded before idle(), so
     * tearDown destroys it even when idling throws.
     */
    private fun home(): ActivityController<HomeActivity> =
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { screens.add(it); idle() }

    /**
     * Looks a page up by tag inside BrowserFragment's child manager; !! fails the test when that
     * tag is not attached.
     */
    private fun HomeActivity.page(tag: String): Fragment =
        supportFragmentManager.fragments.first { it is BrowserFragment }.childFragmentManager.findFragmentByTag(tag)!!

    private fun HomeActivity.website() = page("WebsiteFragment")
    private fun HomeActivity.web() = page("WebFragment")
    private fun HomeActivity.webView() = web().requireView().findViewById<WebView>(R.id.webView)
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    /**
     * Returns null when no sheet with that tag is attached, which the back-key test relies on.
     */
    private fun Fragment.sheet(tag: String) = childFragmentManager.findFragmentByTag(tag) as DialogFragment?
    private fun events() = ShadowLog.getLogsForTag("EventLogger").map { it.msg }

    @Test
    fun homeOpensOnWebAndTabClicksMoveTheHighlightHideTheKeyboardAndEveryThirdShowsAnAd() {
        val activity = home().get()
        val pager = activity.findViewById<ViewPager>(R.id.noSliderViewPager)
        val tabs = activity.findViewById<ViewGroup>(R.id.tab).getChildAt(0) as ViewGroup
        // Each tab is a ViewGroup whose second child holds its title.
        val titles = (0 until tabs.childCount).map { ((tabs.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text }
        assertEquals(listOf("Videos", "Web", "Download"), titles)
        // Home opens on page 1, the Web tab.
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.webBg).visibility)

        val imm = activity.getSystemService(InputMethodManager::class.java)
        // Shows the keyboard on the web home's field so the tab click can be seen to hide it.
        imm.showSoftInput(activity.website().requireView().findViewById(R.id.editText), 0)
        // Clears the log so the event counts below start from the first tab click.
        ShadowLog.clear()
        tabs.getChildAt(0).performClick()
        idle()
        assertEquals(0, pager.currentItem)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.videosBg).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.webBg).visibility)
        assertFalse(shadowOf(imm).isSoftInputVisible)

        // The bundled remote config asks for an interstitial (in4) on every third tab click (tapc).
        tabs.getChildAt(2).performClick()
        idle()
        // After two clicks no interstitial event has been logged.
        assertFalse("tab_time" in events())
        tabs.getChildAt(1).performClick()
        idle()
        // The third click logs exactly one "tab_time".
        assertEquals(1, events().count { it == "tab_time" })
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun aTabClickAtTheAdThresholdGoesOnWhenTheRemoteConfigLacksTheAdFlag() {
        // adCache is private; setting it replaces what RemoteConfigManager.adConfig returns until
        // the finally block restores it.
        val cache = RemoteConfigManager::class.java.getDeclaredField("adCache").apply { isAccessible = true }
        val bundled = RemoteConfigManager.adConfig
        // tapc "1" puts the very first tab click at the threshold, and in4 null removes the ad
        // flag.
        cache.set(RemoteConfigManager, bundled.copy(ad_chance = bundled.ad_chance!!.copy(in4 = null, tapc = "1")))
        try {
            val activity = home().get()
            val changes = mutableListOf<String>()
            // Observes the tab-change channel; emptyEventBus drops this observer before the next
            // test.
            LiveEventBus.get<String>("TWO_TAB_CHANGE_").observeForever { changes.add(it) }
            (activity.findViewById<ViewGroup>(R.id.tab).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
            idle()
            // The click still switches the tab, posting "2" as the target.
            assertEquals(listOf("2"), changes)
        } finally {
            // Restored in finally, since RemoteConfigManager outlives the test.
            cache.set(RemoteConfigManager, bundled)
        }
    }

    @Test
    fun subscriptionSheetShowsOnTheFirstWebPageOfTheDayOnly() {
        // Removing the stored show date makes this the first web page of the day.
        pumping { app.appStore.edit { it.remove(stringPreferencesKey("TWO_SUB_SHOW_DATE_")) } }
        val activity = home().get()
        activity.website().click(R.id.urlGroup1)
        idle()
        // The sheet is tagged with its binding's class name.
        val sheet = activity.supportFragmentManager.findFragmentByTag("TwoBsdialogSubVipBinding") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.btn).performClick()
        val member = shadowOf(activity).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, member.component!!.className)
        // The member page opens with START_TYPE 3.
        assertEquals(3, member.getIntExtra("START_TYPE", 0))
        // icon1 on the web page returns to the web home.
        activity.web().click(R.id.icon1)
        idle()
        activity.website().click(R.id.urlGroup2)
        idle()
        // A second page on the same day opens no sheet.
        assertNull(activity.supportFragmentManager.findFragmentByTag("TwoBsdialogSubVipBinding"))
    }

    @Test
    fun siteTileLoadsTheSiteInTheWebPage() {
        val activity = home().get()
        activity.website().click(R.id.urlGroup5)
        idle()
        // The tile hides the web home and shows the web page.
        assertTrue(activity.website().isHidden)
        assertFalse(activity.web().isHidden)
        assertEquals("https://www.dailymotion.com", shadowOf(activity.webView()).lastLoadedUrl)
    }

    @Test
    fun addressBarAndSearchPageLoadTheUrlOrASearch() {
        val controller = home()
        val activity = controller.get()
        activity.website().click(R.id.urlGroup3)
        idle()
        val address = activity.web().requireView().findViewById<EditText>(R.id.editText)
        address.setText("example.com/video")
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("https://example.com/video", shadowOf(activity.webView()).lastLoadedUrl)
        address.setText("funny cats")
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Plain words become a search URL with the space left as typed, unlike the search page
        // below.
        assertEquals("https://www.google.com.hk/search?q=funny cats", shadowOf(activity.webView()).lastLoadedUrl)

        activity.web().click(R.id.icon1)
        idle()
        // item2 of the web home opens the separate search page.
        activity.website().click(R.id.item2)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SearchUrlActivity::class.java.name, intent.component!!.className)
        // Home is paused and stopped while the search page is in front.
        controller.pause().stop()
        val search = Robolectric.buildActivity(SearchUrlActivity::class.java, intent).setup().get()
        val field = search.findViewById<EditText>(R.id.editText)
        field.setText("news today")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Submitting finishes the search page; the query takes effect in Home once Home resumes.
        assertTrue(search.isFinishing)
        controller.restart().start().resume()
        idle()
        assertFalse(activity.web().isHidden)
        // On this path the space is encoded as %20.
        assertEquals("https://www.google.com.hk/search?q=news%20today", shadowOf(activity.webView()).lastLoadedUrl)
    }

    @Test
    fun webHomeMenuClearsHistoryClosesAllTabsAndExitsAfterConfirmation() {
        // Starts from one stored history entry and one stored tab.
        pumping {
            WebHistoryStore.removeAll(app)
            WebHistoryStore.addItem(app, WebHistoryData("A", "", "https://a.test", "", 1, 0))
            WebTabStore.removeAll(app)
            WebTabStore.addItem(app, TabData.newBuilder().setUrl("https://a.test").setTime(1).build())
        }
        val activity = home().get()
        val website = activity.website()
        // With that one stored tab, the counter reads 2.
        assertEquals("2", website.requireView().findViewById<TextView>(R.id.tabText).text)
        fun menu(item: Int) {
            website.click(R.id.menu)
            idle()
            website.sheet("TwoBsdialogWebMoreBinding")!!.requireView().findViewById<View>(item).performClick()
            idle()
        }
        // item1 clears the history.
        menu(R.id.item1)
        assertTrue(pumping { WebHistoryStore.getAllItem(app).first() }.isEmpty())
        // item2 clears the stored tabs, and the counter drops to 1.
        menu(R.id.item2)
        assertTrue(pumping { WebTabStore.getAllItem(app).first() }.isEmpty())
        assertEquals("1", website.requireView().findViewById<TextView>(R.id.tabText).text)

        menu(R.id.exit)
        // Cancel closes the confirmation and leaves the task in front.
        website.sheet("TwoBsdialogTabClearAllBinding")!!.requireView().findViewById<View>(R.id.cancel).performClick()
        assertFalse(shadowOf(activity).isTaskMovedToBack)
        menu(R.id.exit)
        val confirm = website.sheet("TwoBsdialogTabClearAllBinding")!!.requireView()
        assertEquals("Are you sure to exit the app?", confirm.findViewById<TextView>(R.id.subTitle).text)
        // Confirming moves the task to the back.
        confirm.findViewById<View>(R.id.clear).performClick()
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun backKeyGoesBackInTheWebPageThenToTheWebHomeWhereItOpensTheMenu() {
        val activity = home().get()
        activity.website().click(R.id.urlGroup7)
        idle()
        val webView = shadowOf(activity.webView())
        // The shadow WebView reports that it has history, so back should act inside the page.
        webView.setCanGoBack(true)
        activity.onBackPressed()
        idle()
        // Back made one goBack call, and the web page stays shown.
        assertEquals(1, webView.goBackInvocations)
        assertFalse(activity.web().isHidden)

        webView.setCanGoBack(false)
        // With no history, back hides the web page and returns to the web home without opening a
        // menu.
        activity.onBackPressed()
        idle()
        assertTrue(activity.web().isHidden)
        assertNull(activity.website().sheet("TwoBsdialogWebMoreBinding"))
        // A further back on the web home opens the more sheet instead of finishing Home.
        activity.onBackPressed()
        idle()
        assertNotNull(activity.website().sheet("TwoBsdialogWebMoreBinding"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aNotificationButtonOpensItsTabAndAMessageLinkOpensInTheWebPage() {
        fun tapNotification(type: Int, data: String) {
            // Only create() runs on StartActivity; the controller goes into screens so tearDown
            // destroys it.
            val start = Robolectric.buildActivity(StartActivity::class.java,
                Intent(app, StartActivity::class.java).putExtra("DATA9", type).putExtra("DATA8", data)).create()
            screens.add(start)
        }
        // A type-6 tap with data "4", made before Home exists, must open Home on page 2, the
        // Download tab.
        tapNotification(6, "4")
        val controller = home()
        val activity = controller.get()
        assertEquals(2, activity.findViewById<ViewPager>(R.id.noSliderViewPager).currentItem)

        // A type-4 tap carrying a URL, made while Home exists.
        tapNotification(4, "http://127.0.0.1/news")
        // The new intent reaching the existing Home makes its web page load that URL.
        controller.newIntent(Intent(app, HomeActivity::class.java))
        idle()
        assertEquals("http://127.0.0.1/news", shadowOf(activity.webView()).lastLoadedUrl)
    }

    @Test
    fun inputIsAUrlSearchWordsOrInvalid() {
        // The model is created directly, without an activity.
        val model = HomeViewModel()
        // Whitespace alone is not valid input.
        assertFalse(model.isValidInput("  "))
        // Inputs with a dotted host count as URLs with or without a scheme, a port or a path;
        // words without a dot do not, not even a single word.
        assertTrue(model.isUrl("https://www.x.com/home?tab=1"))
        assertTrue(model.isUrl("m.example.org/watch"))
        assertTrue(model.isUrl("http://127.0.0.1:8080/v.mp4"))
        assertFalse(model.isUrl("funny cats"))
        assertFalse(model.isUrl("cats"))
        assertEquals("https://example.com", model.formatUrl(" example.com "))
        assertEquals("http://a.test/x", model.formatUrl("http://a.test/x"))
    }
}
