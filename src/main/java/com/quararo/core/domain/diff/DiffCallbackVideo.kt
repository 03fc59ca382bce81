package com.quararo.core.domain.diff

import androidx.recyclerview.widget.DiffUtil
import com.quararo.core.domain.entity.VideoFileEntity

/**
 * Compares two video lists: an entry is the same item when its path is the same, and unchanged
 * when all its fields are equal.
 */
class DiffCallbackVideo(
    private val oldList: List<VideoFileEntity>,
    private val newList: List<VideoFileEntity>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].path == newList[newItemPosition].path

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
