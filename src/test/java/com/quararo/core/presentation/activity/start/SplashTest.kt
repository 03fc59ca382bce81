package com.quararo.core.presentation.activity.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import com.quararo.core.CoreApplication
import com.quararo.core.R
import com.quararo.core.presentation.activity.help.DisclaimersActivity
import com.quararo.core.presentation.activity.home.HomeActivity
import com.quararo.core.presentation.activity.member.MemberActivity
import com.google.firebase.remoteconfig.ConfigUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppUtils
import unnamed.PaymentState
import unnamed.PreferenceStore2
import unnamed.RemoteConfigManager
import unnamed.ResultCall
import java.time.Duration

/** Resets what a fresh install has: no screen open, no start counted, unpaid, intro not seen. */
fun freshInstall() {
    CoreApplication::class.java.getDeclaredField("startedActivities").apply { isAccessible = true }.setInt(null, 0)
    AppUtils.state = 0
    PaymentState::class.java.getDeclaredField("checkStarted").apply { isAccessible = true }.setInt(PaymentState, 0)
    pumping {
        PreferenceStore2.putPreference(intPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_STATE_"), 0)
        PreferenceStore2.putPreference(booleanPreferencesKey("TWO_START_INTRODUCE_"), true)
    }
    PaymentState.resetPaymentState()
}

/**
 * Runs [block] off the main thread while the main looper keeps running: the app's own DataStore
 * edits run their changes on the main thread, so blocking it would stall them.
 */
@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
fun <T> pumping(block: suspend () -> T): T {
    val result = GlobalScope.async(Dispatchers.IO) { block() }
    while (!result.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return result.getCompleted()
}

/** Runs the main looper, in steps of app and real time, until [done] holds or 10 s have passed. */
fun waitUntil(done: () -> Boolean): Boolean {
    repeat(100) {
        if (done()) return true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
    return done()
}

/** Runs the main looper for up to [seconds] of app time until a screen is started; returns its intent. */
fun nextStarted(seconds: Int = 30): Intent? {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    repeat(seconds * 2) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(20)
        app.nextStartedActivity?.let { return it }
    }
    return null
}

private val opened = mutableListOf<ActivityController<*>>()

/** Opens a screen as Android would for [intent]; closeAll closes it again. */
fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
    Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().also { opened.add(it) }.get()

/** Closes the screens a test opened: the event bus outlives the test, and so would their observers. */
fun closeAll() {
    opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    opened.clear()
}

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Before
    fun setUp() = freshInstall()

    @After
    fun tearDown() {
        closeAll()
        stopKoin()
    }

    @Test
    fun aFirstStartWithTheBundledDefaultsRoutesToTheSubscriptionPage() {
        open(StartActivity::class.java, Intent())
        val loadingIntent = nextStarted()!!
        assertEquals(LoadingActivity::class.java.name, loadingIntent.component!!.className)
        // No ad network here: the open ad and its interstitial fallback find no fill, and the
        // loading screen goes on to the page that sub_chance (open, first start) picks.
        val loading = open(LoadingActivity::class.java, loadingIntent)
        val next = nextStarted()!!
        assertEquals(MemberActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("START_TYPE", 0))
        assertTrue(loading.isFinishing)
    }

    @Test
    fun theIntroLeadsThroughTheDisclaimersAndTheirAdGateOn() {
        val intro = open(IntroduceActivity::class.java, IntroduceActivity.createIntent(RuntimeEnvironment.getApplication()))
        intro.findViewById<android.view.View>(R.id.next).performClick()
        val disclaimersIntent = nextStarted()!!
        assertEquals(DisclaimersActivity::class.java.name, disclaimersIntent.component!!.className)
        assertEquals(3, disclaimersIntent.getIntExtra("START_TYPE", 0))
        assertTrue(intro.isFinishing)
        assertFalse(pumping { PreferenceStore2.getPreference(booleanPreferencesKey("TWO_START_INTRODUCE_"), true) })

        // in2 is on and the user unpaid, so an interstitial is asked for; none loads, and the gate
        // goes on all the same.
        val disclaimers = open(DisclaimersActivity::class.java, disclaimersIntent)
        disclaimers.findViewById<android.view.View>(R.id.button).performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(disclaimers.isFinishing)
    }

    @Test
    fun aLiveConfigUpdateWhoseActivationFailsIsReportedAsAFailure() {
        // No config server is reachable here, so the activation that follows the update fails.
        val reports = mutableListOf<Pair<Int, Int>>()
        RemoteConfigManager.ConfigUpdateListener(ResultCall { code, result, _ -> reports.add(code to result) })
            .onUpdate(ConfigUpdate.create(emptySet()))
        assertTrue(waitUntil { reports.size == 2 })
        assertEquals(listOf(1 to 0, -1 to -1), reports)
    }
}
