/*
 * Binds video file entries into grid cells that show the duration, a readable size, a rounded
 * thumbnail loaded from the file path, and the file name taken from that path. Cells come from one
 * grid layout whatever the view type. The name is applied through a posted callback rather than
 * during binding.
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
import unnamed.TextViewHelper

class GridVideoAdapter : BaseQuickAdapter<VideoFileEntity, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoFileEntity?) {
        val duration = item!!.duration
        val size = item.size
        // Sizes of zero or below show "0B" without calling the converter; positive byte counts are
        // scaled to a fitting unit with two decimal places.
        val displaySize = if (size > 0) ConvertUtils.byte2FitMemorySize(size, 2) else "0B"
        holder.setText(R.id.duration, duration).setText(R.id.size, displaySize)
        val img = holder.getView<AppCompatImageView>(R.id.img)
        GlideImageLoader.loadRoundedPath(
            context,
            R.drawable.two_transparent_defalut,
            R.drawable.two_transparent_defalut,
            8f, item.path, img
        )
        val name = holder.getView<AppCompatTextView>(R.id.name)
        // The text is set from a posted runnable, so it is applied on a later pass of the main
        // message loop, after binding has returned.
        name.post {
            applyFileName(name, item)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.two_item_film_grid, parent)
    }
    private fun applyFileName(name: AppCompatTextView, item: VideoFileEntity) {
        val display = FileUtils.getFileName(item.path)
        TextViewHelper.setText(name, display)
    }
}
