/*
 * Sets the web menu's forward button from a flow of lists. Each emission shows or hides the button
 * background and swaps its icon on the main thread. Only the list size matters; element types are
 * ignored.
 */
package com.quararo.core.presentation.activity.home

import android.view.View

import com.quararo.core.R
import com.quararo.core.databinding.TwoPopuWebMenuBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class MenuIconCollector(private val binding: TwoPopuWebMenuBinding) : FlowCollector<List<*>> {

    //值更新回调
    override suspend fun emit(value: List<*>) {
        this.onMenuItemsChanged(value)
    }

    private suspend fun onMenuItemsChanged(menuItems: List<*>) {  
        // Views may only be changed on the UI thread, and the emission can arrive on any
        // dispatcher.
        withContext(Dispatchers.Main) {
            // For example, two items show the background with icon1. One item or none hides it and
            // uses icon22.
            if (menuItems.size > 1) {  
                binding.forwardBg.visibility = View.VISIBLE
                binding.forward.setImageResource(R.drawable.two_web_menu_icon1)
            } else {
                binding.forwardBg.visibility = View.GONE
                binding.forward.setImageResource(R.drawable.two_web_menu_icon22)
            }
        }
    }
}
