/*
 * Fills video format rows with a resolution label and a readable size, storing the derived size
 * back on each format.
 */
package com.quararo.core.presentation.activity.home

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.quararo.core.R
import com.quararo.core.domain.video.VideoFormat
import com.quararo.core.domain.video.VideoInfo
import kotlin.jvm.internal.Ref
import kotlin.math.min
import com.blankj.utilcode.util.ConvertUtils

class VideoListAdapter(private val ref: Ref.ObjectRef<VideoInfo>) : BaseQuickAdapter<VideoFormat, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.two_item_web_video_select, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: VideoFormat?
    ) {
        val text = item?.resolution
        val height = item?.height ?: 0.0
        val width = item?.width ?: 0.0
        // Without a resolution text the smaller side is used, e.g. 1920 by 1080 gives "1080P",
        // while a null item gives "0P".
        val size = if (text.isNullOrEmpty()) "${min(height, width).toInt()}P" else text
        holder.setText(R.id.resolution, size)
        // 视频大小（默认0）
        var videoSize = item?.fileSize ?: item?.fileSizeApprox
        if (videoSize == null) {
            // 由码率与时长估算
            val estimatedSize = item?.bitrate?.times(ref.element.durationCopy * 125)
            videoSize = estimatedSize ?: 0.0
        }
        item?.calculatedSize = videoSize
        // toLong drops any fraction before the size is formatted with one decimal place.
        holder.setText(R.id.size, ConvertUtils.byte2FitMemorySize(videoSize.toLong(), 1))
    }
}
