package com.quararo.core.presentation.activity.screen

import unnamed.CoroutineContextRunner
import unnamed.h20
import unnamed.ps

class FileListCollector(
    private val activity: ScreenActivity,
    private val path: String,
) : h20<List<String>> {

    override suspend fun emit(value: List<String>) {
        handleFileList(value)
    }

    private suspend fun handleFileList(value: List<String>) {
        // Exact path match; an empty list clears the lock. Set before the refresh, which reads it.
        activity.isLocked = value.contains(path)
        CoroutineContextRunner.withContext(ps.c()) {
            updateStarIcon(activity)
        }
    }
}
