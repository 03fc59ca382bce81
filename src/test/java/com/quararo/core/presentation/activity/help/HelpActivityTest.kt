/*
 * Taps each settings row of HelpActivity and checks its effect. One row opens history and one
 * empties the cache directory, then shows a success toast. One opens a share chooser linking to
 * the app's own package, one opens the privacy policy asset in WebViewActivity, and one opens
 * DisclaimersActivity in a view-only form.
 */
package com.quararo.core.presentation.activity.help

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.quararo.core.R
import com.quararo.core.presentation.activity.history.HistoryActivity
import com.quararo.core.presentation.activity.webview.WebViewActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun eachSettingsRowDoesItsJob() {
        // setup() runs the activity through create, start and resume, so its rows are laid out and
        // clickable.
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.item11).performClick()
        val history = shadowOf(activity).nextStartedActivity
        assertEquals(HistoryActivity::class.java.name, history.component!!.className)

        // A nested file in the cache directory shows whether clearing reaches subfolders as well
        // as top-level files.
        val cached = File(activity.cacheDir, "page/img.bin").apply { parentFile!!.mkdirs(); writeText("x") }

        activity.findViewById<View>(R.id.item3).performClick()
        // The cache is emptied off the main thread; the toast follows on it.
        var waited = 0
        // Waits for the toast in steps of up to 50 ms, at most 100 times, pumping the main looper
        // each time.
        while (ShadowToast.getLatestToast() == null && waited++ < 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The whole cache directory must be empty, not just the file written above.
        assertTrue(!cached.exists() && activity.cacheDir.listFiles()!!.isEmpty())
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.msg)
        assertEquals("Clear the cache success", toast.text.toString())

        activity.findViewById<View>(R.id.item4).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent travels inside the chooser as EXTRA_INTENT.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + activity.packageName))

        activity.findViewById<View>(R.id.item5).performClick()
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, privacy.component!!.className)
        // The privacy page is a bundled asset passed in the DATA1 extra.
        assertEquals("file:///android_asset/PrivacyPolicy.html", privacy.getStringExtra("DATA1"))

        // Disclaimers open view-only: a way back and no start button.
        activity.findViewById<View>(R.id.item7).performClick()
        // The intent the activity just started is replayed into a real DisclaimersActivity, so its
        // extras decide how the screen is laid out.
        val disclaimers = Robolectric.buildActivity(DisclaimersActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, disclaimers.findViewById<View>(R.id.back).visibility)
        assertEquals(View.GONE, disclaimers.findViewById<View>(R.id.button).visibility)
    }
}
