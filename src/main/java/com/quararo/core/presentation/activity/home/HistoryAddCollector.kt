/*
 * Collects the history list from a flow and adds a record of the current page to WebHistoryStore,
 * unless the first entry already has the same URL. Every emission runs the check again. The page
 * data is fixed at construction and reused for each emission.
 */
package com.quararo.core.presentation.activity.home

import android.graphics.Bitmap

import com.quararo.core.data.datastore.WebHistoryStore
import com.quararo.core.domain.data.WebHistoryData

import kotlinx.coroutines.flow.FlowCollector

import unnamed.WebHistory
import unnamed.WebImageSaver

class HistoryAddCollector(
    private val url: String,
    private val fragment: WebFragment,
    private val title: String,
    private val icon: Bitmap?,
    private val tabId: String
) : FlowCollector<List<WebHistory>> {

    override suspend fun emit(value: List<WebHistory>) {
        this.onHistoryChanged(value)
    }

    private suspend fun onHistoryChanged(historyList: List<WebHistory>) {  
        //与最近一条记录地址相同则不重复添加
        if (historyList.isNotEmpty() && historyList[0].url == url) {
            return
        }

        // The favicon is saved under tabId before the record is stored.
        WebHistoryStore.addItem(
            fragment.requireContext(),
            WebHistoryData(
                title,
                WebImageSaver.saveFavicon(icon, tabId),
                url,
                tabId,
                System.currentTimeMillis(),
                0
            )
        )
    }
}
