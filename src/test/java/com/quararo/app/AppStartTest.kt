/*
 * Launches the app under Robolectric with no network and checks three things: the application
 * class is FeatureApplication, Koin can supply a StartViewModel, and opening StartActivity posts
 * on the "TWO_START_REQUEST_AD_" LiveEventBus channel exactly once.
 */
package com.quararo.app

import android.os.Looper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quararo.core.presentation.activity.start.StartActivity
import com.quararo.core.presentation.activity.start.StartViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() {
        // The application starts Koin's global context, so it is stopped here to let the next
        // test's application start it again.
        stopKoin()
    }

    @Test
    fun launcherStartsTheAppAndRequestsTheAd() {
        assertTrue(RuntimeEnvironment.getApplication() is FeatureApplication)
        val koin = GlobalContext.get()
        assertTrue(koin.getOrNull<StartViewModel>() != null)

        val posted = mutableListOf<String>()
        // The observer is added before the activity is built, so a post made during setup is
        // caught; observeForever needs no lifecycle owner.
        LiveEventBus.get<String>("TWO_START_REQUEST_AD_").observeForever { posted.add(it) }
        Robolectric.buildActivity(StartActivity::class.java).setup()
        // No network: the remote config fetch fails or times out, and the ad request goes out once.
        repeat(10) {
            // Each pass moves the main looper's clock on by one second, running due tasks; the
            // short sleep lets background work hand results back. Ten passes give ten seconds of
            // app time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, posted.size)
        // Only the end of the posted value is checked, so any text before "<Sticky>" may vary.
        assertTrue(posted[0].endsWith("<Sticky>TWO_START_REQUEST_AD_"))
    }
}
