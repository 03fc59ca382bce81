package com.quararo.core.presentation.activity.home

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.quararo.core.R
import com.quararo.core.domain.video.VideoInfo
import kotlin.math.min
import kotlin.math.roundToInt
import unnamed.GlideImageLoader
import unnamed.formatDuration
import unnamed.formatSize

internal class VideoInfoAdapter(private val fragment: WebFragment) : BaseQuickAdapter<VideoInfo, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoInfo?) {
        holder.e(R.id.name, item?.title)
            .e(R.id.duration, item?.let {
                formatDuration(it.durationCopy.roundToInt())
            })

        GlideImageLoader.loadRoundedUrl(
            fragment.requireContext(),
            R.drawable.two_transparent_defalut,
            R.drawable.two_transparent_defalut,
            8f,
            item?.thumbnail ?: "",
            holder.a<AppCompatImageView>(R.id.thumbnail)
        )

        if (item == null || item.formatsCopy.isNullOrEmpty()) {
            holder.f(R.id.emptyView, true)
        } else {
            holder.c(R.id.emptyView, true)
            if (item.formatsCopy!!.size == 1) {
                holder.c(R.id.more, true)
            } else {
                holder.f(R.id.more, true)
            }

            var format = try {
                item.formatsCopy!!.get(item.selectInfo)
            } catch (e: Exception) {
                e.printStackTrace()
                item.selectInfo = 0
                item.formatsCopy!!.get(item.selectInfo)
            }

            var quality = format?.c()
            val width = format?.h() ?: 0.0
            val height = format?.d() ?: 0.0
            val size = min(width, height)
            if (quality.isNullOrEmpty()) {
                quality = "${size.toInt()}P"
            }
            holder.e(R.id.resolution, quality)

            var fileSize = 0.0
            val gb = format?.a()
            val mb = format?.b()
            if (gb != null) {
                fileSize = gb
            } else if (mb != null) {
                fileSize = mb
            } else {
                // Without a known size, estimate it from the duration
                val size = format?.f()
                if (size != null) {
                    fileSize = size * (item.durationCopy * 125)
                }
            }

            format?.i(fileSize)
            holder.e(R.id.size, formatSize(fileSize))
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.two_item_web_video_info, parent)
    }
}
