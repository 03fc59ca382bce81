package com.quararo.core.presentation.activity.home

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararo.core.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppUtils
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideosTabTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun settle(until: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    /** A file of [size] bytes in a folder of the app's download folder, last changed at [time]. */
    private fun putVideo(name: String, size: Int, time: Long): File {
        val dir = File(AppUtils.getDownloadFilesDir(), name.substringBefore('.')).apply { mkdirs() }
        return File(dir, name).apply {
            writeBytes(ByteArray(size))
            setLastModified(time)
        }
    }

    private fun openVideosTab(): Pair<HomeActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = activity.findViewById<ViewGroup>(R.id.tab).getChildAt(0) as ViewGroup
        tabs.getChildAt(0).performClick()
        return activity to activity.findViewById(R.id.recyclerView)
    }

    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
    }

    @Test
    fun videosTabListsTheDownloadedFilesNewestFirst() {
        putVideo("beach.mp4", 3000, 1_000_000L)
        putVideo("city.mkv", 1000, 3_000_000L)
        putVideo("notes.txt", 10, 2_000_000L)
        val (_, list) = openVideosTab()
        settle { list.adapter?.itemCount == 2 }
        assertEquals(listOf("city.mkv", "beach.mp4"), names(list))
    }
}
