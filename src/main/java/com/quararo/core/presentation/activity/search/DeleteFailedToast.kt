/*
 * Suspend step that shows a delete-failure toast on the activity; the scope argument is ignored.
 */
package com.quararo.core.presentation.activity.search

import kotlinx.coroutines.CoroutineScope

/**
 * Notify delete failed
 */
internal class DeleteFailedToast(
    private val activity: SearchActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showToast("Delete failed")
    }

}
