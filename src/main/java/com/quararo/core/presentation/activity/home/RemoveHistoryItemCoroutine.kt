/*
 * Deletes one history entry by parsing its string id as a Long. A non-numeric id throws
 * NumberFormatException.
 */
package com.quararo.core.presentation.activity.home

import com.quararo.core.data.datastore.WebHistoryStore

//删除历史记录
internal suspend fun removeHistoryItemCoroutine(id: String, fragment: WebFragment) {
    WebHistoryStore.removeItem(fragment.requireContext(), id.toLong())
}
