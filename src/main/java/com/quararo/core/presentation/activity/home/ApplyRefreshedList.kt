/*
 * Replaces the fragment's video list with a refreshed one, copies it into the shared companion
 * list, hands the precomputed diff to dispatchDiff, then queues an item-decoration refresh.
 */
package com.quararo.core.presentation.activity.home

import androidx.recyclerview.widget.DiffUtil
import com.quararo.core.domain.entity.VideoFileEntity
import java.util.ArrayList

/**
 * 页面仍挂载时，用新列表替换数据并派发差异结果。
 */
internal fun applyRefreshedList(
    context: VideoFragment,
    newList: ArrayList<VideoFileEntity>,
    diffResult: DiffUtil.DiffResult
) {
    // A detached fragment returns here with both lists unchanged, and binding is only dereferenced
    // after this check.
    if (!context.isAdded) return
    context.videos.clear()
    context.videos.addAll(newList)
    // sharedVideos mirrors videos after every refresh.
    VideoFragment.sharedVideos.clear()
    VideoFragment.sharedVideos.addAll(context.videos)
    context.dispatchDiff(diffResult)
    val binding = context.binding!!
    // A zero delay still queues the invalidation behind the current main-thread work, so it runs
    // after the diff is dispatched.
    binding.recyclerView.postDelayed({ refreshDecorations(context) }, 0)
}

private fun refreshDecorations(context: VideoFragment) {
    val binding = context.binding!!
    binding.recyclerView.invalidateItemDecorations()
}
