/*
 * Reacts to each emitted web history list by dropping its first entry from WebHistoryStore and
 * navigating the fragment to the second entry on the main thread.
 */
package com.quararo.core.presentation.activity.home

import com.quararo.core.data.datastore.WebHistoryStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.BasePopup
import unnamed.WebHistory

class HistoryRemovalCollector(
    private val fragment: WebFragment,
    private val popup: BasePopup,
) : FlowCollector<List<WebHistory>> {
    override suspend fun emit(value: List<WebHistory>) {
        handleList(value)
    }

    suspend fun handleList(list: List<WebHistory>) {
        // At least two entries are needed, one to remove and one to go to, so shorter lists are
        // ignored.
        if (list.size <= 1) return
        fragment.logEvent("click_web_back")
        val history = list[1]
        WebHistoryStore.removeItem(fragment.requireContext(), list[0].time)
        withContext(Dispatchers.Main) {
            SelectHistoryItemLambda(popup, fragment, history).invoke()
        }
    }
}
