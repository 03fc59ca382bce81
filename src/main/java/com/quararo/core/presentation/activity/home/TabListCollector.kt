/*
 * Mirrors the tab count into the fragment's tab counter each time the tab flow emits, switching to
 * the main thread for the view update.
 */
package com.quararo.core.presentation.activity.home


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.TabData

class TabListCollector(private val fragment: WebFragment) : FlowCollector<List<TabData>> {

    //值更新回调
    override suspend fun emit(value: List<TabData>) {
        this.onTabsChanged(value)
    }

    private suspend fun onTabsChanged(tabList: List<TabData>) {  
        withContext(Dispatchers.Main) {
            // Shows size plus one, so 3 tabs display "4". A null binding or text view skips the
            // update.
            fragment.binding?.tabText?.text = (tabList.size + 1).toString()
        }
    }
}
