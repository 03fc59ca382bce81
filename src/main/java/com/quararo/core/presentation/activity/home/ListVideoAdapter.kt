/*
 * Binds video file entries into list rows that carry more detail than the grid cells: resolution,
 * date, duration, readable size, a rounded thumbnail from the file path, and the file name. Unlike
 * the grid adapter, this one sets the name directly during binding. Rows always use the one list
 * layout whatever the view type.
 */
package com.quararo.core.presentation.activity.home

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.quararo.core.R
import com.quararo.core.domain.entity.VideoFileEntity
import unnamed.GlideImageLoader

class ListVideoAdapter : BaseQuickAdapter<VideoFileEntity, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoFileEntity?) {
        val date = item!!.dateFrom
        val resolution = item.resolution
        val duration = item.duration
        val size = item.size
        // A size of zero or less shows "0B"; positive sizes are scaled to a fitting unit with two
        // decimals.
        val displaySize = if (size > 0) ConvertUtils.byte2FitMemorySize(size, 2) else "0B"
        holder.setText(R.id.resolution, resolution).setText(R.id.date, date).setText(R.id.duration, duration).setText(R.id.size, displaySize)
        val img = holder.getView<AppCompatImageView>(R.id.img)
        GlideImageLoader.loadRoundedPath(
            context,
            R.drawable.two_transparent_defalut,
            R.drawable.two_transparent_defalut,
            8f, item.path, img
        )
        // The displayed name is derived from the path, not from the entity's name field.
        holder.getView<AppCompatTextView>(R.id.name).text = FileUtils.getFileName(item.path)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.two_item_film_list, parent)
    }
}
