package com.quararo.core.presentation.activity.history

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quararo.core.R
import com.quararo.core.data.datastore.WebHistoryStore
import com.quararo.core.domain.data.WebHistoryData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun settle(until: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun historyScreenListsNewestFirstAndHandsOnPicksAndDeletions() {
        runBlocking {
            WebHistoryStore.removeAll(context)
            WebHistoryStore.addItem(context, WebHistoryData("A", "", "https://a.test/", "", 1, 0))
            WebHistoryStore.addItem(context, WebHistoryData("B", "", "https://b.test/", "", 2, 0))
        }
        val changes = mutableListOf<String>()
        val picks = mutableListOf<String>()
        LiveEventBus.get<String>("TWO_WEB_HISTORY_CHANGE_").observeForever { changes.add(it) }
        LiveEventBus.get<String>("TWO_WEB_HISTORY_SELECT_").observeForever { picks.add(it) }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        settle { list.childCount == 2 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("B", "A"), rows.map { it.findViewById<android.widget.TextView>(R.id.title).text.toString() })

        rows[0].findViewById<View>(R.id.delete).performClick()
        settle { changes.isNotEmpty() }
        assertEquals(listOf("2"), changes)
        assertEquals(1, list.adapter!!.itemCount)

        settle { list.childCount == 1 }
        list.getChildAt(0).performClick()
        settle { picks.isNotEmpty() }
        assertEquals(listOf("https://a.test/"), picks)
        assertTrue(activity.isFinishing)
    }
}
