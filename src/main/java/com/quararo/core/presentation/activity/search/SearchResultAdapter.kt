/*
 * Binds each search result video into a film list row: metadata text, a rounded thumbnail loaded
 * from the file path, and the file name as the title.
 */
package com.quararo.core.presentation.activity.search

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

class SearchResultAdapter: BaseQuickAdapter<VideoFileEntity, QuickViewHolder>() {
 override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
  return QuickViewHolder(R.layout.two_item_film_list, parent)
 }

 override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoFileEntity?) {
  // The item is asserted non-null, so a null entry in the list throws at bind time.
  val date = item!!.dateFrom
  val resolution = item.resolution
  val duration = item.duration
  val size = item.size
  // A size of zero or less skips the conversion and shows "0B".
  val showSize = if(size > 0) ConvertUtils.byte2FitMemorySize(size, 2) else "0B"
  holder.setText(R.id.resolution, resolution)
   .setText(R.id.date, date)
   .setText(R.id.duration, duration)
   .setText(R.id.size, showSize)
  //Image
  val img = holder.getView<AppCompatImageView>(R.id.img)
  // The same drawable is passed for both resource slots, and the thumbnail is loaded from the file
  // path itself.
  GlideImageLoader.loadRoundedPath(context,
   R.drawable.two_transparent_defalut, R.drawable.two_transparent_defalut, 8f, item.path, img)
  //Title
  val title = holder.getView<AppCompatTextView>(R.id.name)
  // Unlike the rename field, the title keeps the file extension.
  title.text = FileUtils.getFileName(item.path)
 }
}
