package com.quararo.core.presentation.activity.search

import unnamed.nl

/**
 * Notify rename failed
 */
internal class RenameFailedToast(
    private val activity: SearchActivity
) : suspend (nl) -> Unit {
    override suspend fun invoke(scope: nl) {
        // Rename state is finished on failure too, as on success.
        SearchActivity.onRenameFinished(activity)
        activity.showMessage("Rename failed")
    }

}
