/*
 * Opens a history entry: closes the popup, pushes the entry to the front of the fragment's back
 * history and loads its URL.
 */
package com.quararo.core.presentation.activity.home

import unnamed.BasePopup
import unnamed.WebHistory

class SelectHistoryItemLambda(
    private val popup: BasePopup,
    private val fragment: WebFragment,
    private val history: WebHistory,
) {
    operator fun invoke() {
        popup.dismiss()
        fragment.backHistory.add(0, history)
        val url = history.url
        fragment.binding?.webView?.loadUrl(url)
    }
}
