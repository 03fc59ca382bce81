/*
 * Deletes all entries in WebHistoryStore. requireContext throws if the fragment is detached.
 */
package com.quararo.core.presentation.activity.home

import com.quararo.core.data.datastore.WebHistoryStore

//清除历史记录
internal suspend fun clearHistoryCoroutine(fragment: WebFragment) {
    WebHistoryStore.removeAll(fragment.requireContext())
}
