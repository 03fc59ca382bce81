/*
 * Starts TabActivity for a result, with the tab data under the "DATA1" extra.
 */
package com.quararo.core.presentation.activity.home

import com.quararo.core.domain.data.WebTabData
import com.quararo.core.presentation.activity.history.TabActivity

class OpenTabActivityLambda(
    private val fragment: WebFragment,
    private val data: WebTabData,
    private val requestCode: Int,
) {
    operator fun invoke() {
        // requireContext throws when the fragment is detached, so a detached fragment opens
        // nothing.
        if (!fragment.isAdded) return
        val intent = TabActivity
            .createIntent(fragment.requireContext())
            .putExtra("DATA1", data)
        fragment.startActivityForResult(intent, requestCode)
    }
}
