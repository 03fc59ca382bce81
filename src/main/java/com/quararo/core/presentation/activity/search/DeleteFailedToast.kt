package com.quararo.core.presentation.activity.search

import unnamed.nl

/**
 * Notify delete failed
 */
internal class DeleteFailedToast(
    private val activity: SearchActivity
) : suspend (nl) -> Unit {
    override suspend fun invoke(scope: nl) {
        // Fixed text; no failure reason reaches this message.
        activity.showMessage("Delete failed")
    }

}
