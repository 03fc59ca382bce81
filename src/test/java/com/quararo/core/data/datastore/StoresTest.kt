/*
 * Checks the DataStore-backed stores against their stated rules. History entries and tabs are
 * listed newest first and removed by their time value, and clearing empties the list. Favourites
 * drop every copy of a removed path and keep a renamed path in its place. Each test empties its
 * store first, so earlier data cannot change the expected lists.
 */
package com.quararo.core.data.datastore

import com.quararo.core.domain.data.WebHistoryData
import com.quararo.core.domain.data.WebTabData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoresTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Uses the URL for both text fields and the given time; removeItem calls select entries by
     * this time.
     */
    private fun history(url: String, time: Long) = WebHistoryData(url, "", url, "", time, 0)

    @Test
    fun historyIsNewestFirstAndRemovedByTimeOrCleared() = runBlocking {
        WebHistoryStore.removeAll(context)
        WebHistoryStore.addItem(context, history("a", 1))
        WebHistoryStore.addItem(context, history("b", 2))
        WebHistoryStore.addItem(context, history("c", 3))
        // Entries added with times 1, 2 and 3 come back in the order c, b, a.
        assertEquals(listOf("c", "b", "a"), WebHistoryStore.getAllItem(context).first().map { it.url })
        WebHistoryStore.removeItem(context, 2)
        // A time that matches no entry leaves the list unchanged.
        WebHistoryStore.removeItem(context, 99)
        assertEquals(listOf("c", "a"), WebHistoryStore.getAllItem(context).first().map { it.url })
        WebHistoryStore.removeAll(context)
        assertEquals(0, WebHistoryStore.getAllItem(context).first().size)
    }

    @Test
    fun tabsAreNewestFirstWithTheirHistoryAndRemovedByTime() = runBlocking {
        WebTabStore.removeAll(context)
        WebTabStore.addItem(context, WebTabData("A", "", "a", "", "/p1", 1, 1, mutableListOf(history("h", 5))))
        WebTabStore.addItem(context, WebTabData("B", "", "b", "", "/p2", 2, 1, mutableListOf()))
        val tabs = WebTabStore.getAllItem(context).first()
        assertEquals(listOf("b", "a"), tabs.map { it.url })
        // A saved tab keeps its own history list; tab "a" is second because it was added first.
        assertEquals("h", tabs[1].historyList.single().url)
        WebTabStore.removeItem(context, 2)
        assertEquals(listOf("a"), WebTabStore.getAllItem(context).first().map { it.url })
    }

    @Test
    fun favouritesRemoveEveryCopyAndRenameInPlace() = runBlocking {
        VideoCollectStore.getAllItem(context).first().forEach { VideoCollectStore.removeItem(context, it) }
        // "/a" is added twice on purpose.
        listOf("/a", "/b", "/a", "/c").forEach { VideoCollectStore.addItem(context, it) }
        VideoCollectStore.updateItem(context, "/b", "/B")
        VideoCollectStore.removeItem(context, "/a")
        // Trace: [/a, /b, /a, /c] becomes [/a, /B, /a, /c] after the rename and [/B, /c] after
        // both copies of "/a" go.
        assertEquals(listOf("/B", "/c"), VideoCollectStore.getAllItem(context).first())
    }
}
