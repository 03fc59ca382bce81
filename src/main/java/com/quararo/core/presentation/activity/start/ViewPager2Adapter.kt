/*
 * Adapter that shows a list of drawable resource IDs as pages, one image per page. Each page is
 * inflated from two_viewpager2_item_introduce, and the image is set from the list at bind time.
 */
package com.quararo.core.presentation.activity.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.quararo.core.R

class ViewPager2Adapter(private val items: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: AppCompatImageView = itemView.findViewById(R.id.img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is the layout resource ID itself, so it is inflated directly.
        return ViewHolder(layoutInflater.inflate(viewType, parent, false))
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).imageView.setImageResource(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every position shares one view type, which is the item layout ID that onCreateViewHolder
     * inflates.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.two_viewpager2_item_introduce
    }

}
