/*
 * Collects emitted path lists and marks the activity locked when a list contains its path. It then
 * refreshes the star icon to match.
 */
package com.quararo.core.presentation.activity.screen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CoroutineContextRunner

class FileListCollector(
    private val activity: ScreenActivity,
    private val path: String,
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        handleFileList(value)
    }

    private suspend fun handleFileList(value: List<String>) {
        activity.isLocked = value.contains(path)
        // Switches to the main dispatcher because updateStarIcon changes views.
        CoroutineContextRunner.withContext(Dispatchers.Main) {
            updateStarIcon(activity)
        }
    }
}
