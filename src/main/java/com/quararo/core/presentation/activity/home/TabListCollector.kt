package com.quararo.core.presentation.activity.home

import com.quararo.core.domain.data.WebTabData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class TabListCollector(private val fragment: WebFragment) : FlowCollector<List<WebTabData>> {

    //值更新回调
    override suspend fun emit(value: List<WebTabData>) {
        this.onTabsChanged(value)
    }

    private suspend fun onTabsChanged(tabList: List<WebTabData>) {  
        withContext(Dispatchers.Main) {
            // Shows one more than the list size, e.g. three tabs display 4. The view is touched
            // only on Main.
            WebFragment.getBinding(fragment)?.tabText?.text = (tabList.size + 1).toString()
        }
    }
}
