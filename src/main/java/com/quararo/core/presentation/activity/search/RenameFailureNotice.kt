/*
 * Shows a fixed toast when the move reports a negative code.
 */
package com.quararo.core.presentation.activity.search

suspend fun renameFailureNotice(activity: SearchActivity) {
 activity.showToast("Rename failed")
}
