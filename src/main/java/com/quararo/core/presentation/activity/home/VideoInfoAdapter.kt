/*
 * Binds VideoInfo items into rows of the two_item_web_video_info layout, showing the title,
 * duration and a rounded thumbnail. Rows with formats also show the selected format's resolution
 * and size; items without formats show only the empty view. Binding writes back to the data: an
 * out-of-range selectInfo is reset to 0, and the computed byte size is stored in the format's
 * calculatedSize.
 */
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
import com.blankj.utilcode.util.ConvertUtils
import unnamed.GlideImageLoader
import unnamed.MediaMetadataUtils

internal class VideoInfoAdapter(private val fragment: WebFragment) : BaseQuickAdapter<VideoInfo, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoInfo?) {
        holder.setText(R.id.name, item?.title)
            .setText(R.id.duration, item?.let {
                // durationCopy is rounded to a whole number and scaled by 1000 before formatting,
                // so 61.6 becomes 62000.
                MediaMetadataUtils.formatDuration(it.durationCopy.roundToInt() * 1000L)
            })

        GlideImageLoader.loadRoundedUrl(
            fragment.requireContext(),
            R.drawable.two_transparent_defalut,
            R.drawable.two_transparent_defalut,
            8f,
            item?.thumbnail ?: "",
            holder.getView<AppCompatImageView>(R.id.thumbnail)
        )

        if (item == null || item.formatsCopy.isNullOrEmpty()) {
            holder.setVisible(R.id.emptyView, true)
        } else {
            holder.setGone(R.id.emptyView, true)
            if (item.formatsCopy!!.size == 1) {
                holder.setGone(R.id.more, true)
            } else {
                holder.setVisible(R.id.more, true)
            }

            // An out-of-range selectInfo falls back to the first format, and 0 is saved back to
            // the item so later binds pick it directly.
            var format = try {
                item.formatsCopy!!.get(item.selectInfo)
            } catch (e: Exception) {
                e.printStackTrace()
                item.selectInfo = 0
                item.formatsCopy!!.get(item.selectInfo)
            }

            var quality = format?.quality
            val width = format?.width ?: 0.0
            val height = format?.height ?: 0.0
            val size = min(width, height)
            if (quality.isNullOrEmpty()) {
                // With no quality label, the shorter side names it: 1920 by 1080 gives "1080P",
                // and missing dimensions give "0P".
                quality = "${size.toInt()}P"
            }
            holder.setText(R.id.resolution, quality)

            var fileSize = 0.0
            val gb = format?.fileSize
            val mb = format?.fileSizeApprox
            if (gb != null) {
                fileSize = gb
            } else if (mb != null) {
                fileSize = mb
            } else {
                // Without a known size, estimate it from the duration
                val size = format?.bitrate
                if (size != null) {
                    // The size is bitrate times duration times 125, so a bitrate of 2000 over a
                    // duration of 10 gives 2,500,000. If bitrate is also null, the size stays 0.
                    fileSize = size * (item.durationCopy * 125)
                }
            }

            format?.calculatedSize = fileSize
            holder.setText(R.id.size, ConvertUtils.byte2FitMemorySize(fileSize.toLong(), 1))
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.two_item_web_video_info, parent)
    }
}
