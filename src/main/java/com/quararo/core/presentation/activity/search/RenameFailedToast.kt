/*
 * Suspend step, run on the main dispatcher by RenameVideoFile, that hides loading and shows a
 * rename-failure toast.
 */
package com.quararo.core.presentation.activity.search

import kotlinx.coroutines.CoroutineScope

/**
 * Notify rename failed
 */
internal class RenameFailedToast(
    private val activity: SearchActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.hideLoading()
        activity.showToast("Rename failed")
    }

}
