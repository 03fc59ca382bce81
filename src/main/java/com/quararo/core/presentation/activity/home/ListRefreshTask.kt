/*
 * Replaces the fragment's items with the new list, sorted newest first, and applies a precomputed
 * diff to the adapter. It then refreshes the empty state and, on the first load only, scrolls to
 * the top.
 */
package com.quararo.core.presentation.activity.home

import androidx.recyclerview.widget.DiffUtil
import unnamed.DownloadTaskInfo

fun DownloadFragment.ListRefreshTask(list: ArrayList<DownloadTaskInfo>, isFirst: Boolean, diff: DiffUtil.DiffResult) {
    if (!isAdded) {
        return
    }

    getItems().clear()
    if (list.isNotEmpty()) {
        if (list.size > 1) {
            // Newest first
            list.sortWith { left, right -> compareValues(right.timestamp, left.timestamp) }
        }
        getItems().addAll(list)
    }

    getAdapter()?.let {
        diff.dispatchUpdatesTo(it)
        // Posted rather than run inline, so decorations are invalidated on a later main-loop pass,
        // not while the diff is being dispatched.
        getBinding()!!.recyclerView.postDelayed({ invalidateDecorations() }, 0)
    }
    refreshEmptyState()

    if (isFirst) {
        getBinding()?.recyclerView?.scrollToPosition(0)
    }
}

private fun DownloadFragment.invalidateDecorations() {
    getBinding()!!.recyclerView.invalidateItemDecorations()
}
