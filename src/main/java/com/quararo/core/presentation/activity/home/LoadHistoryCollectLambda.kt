/*
 * Collects the web history flow for the fragment's context, passing every emitted list to
 * HistoryRemovalCollector, and suspends while collection runs.
 */
package com.quararo.core.presentation.activity.home

import com.quararo.core.data.datastore.WebHistoryStore
import unnamed.BasePopup

class LoadHistoryCollectLambda(
    private val fragment: WebFragment,
    private val popup: BasePopup,
) {
    suspend operator fun invoke() {
        WebHistoryStore
            .getAllItem(fragment.requireContext())
            .collect(HistoryRemovalCollector(fragment, popup))
    }
}
