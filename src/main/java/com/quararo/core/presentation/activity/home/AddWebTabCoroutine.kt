/*
 * Builds a tab record for the current page and stores it in WebTabStore. It then collects the
 * store's tab list and, on each emission, updates the saved tab count and closes the web view on
 * the main thread. The function returns only when the store's flow completes.
 */
package com.quararo.core.presentation.activity.home

import android.graphics.Bitmap
import android.webkit.WebView

import com.quararo.core.data.datastore.WebTabStore
import com.quararo.core.domain.data.WebTabData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import unnamed.TabData
import unnamed.WebImageSaver

//添加标签
internal suspend fun addWebTabCoroutine(title: String, favicon: Bitmap?, tabId: String, url: String, webView: WebView, fragment: WebFragment) {
    // The favicon and the page capture are written by WebImageSaver under tabId, and the creation
    // time is wall-clock milliseconds.
    val webTabData = WebTabData(title,WebImageSaver.
    saveFavicon(favicon,tabId), url, WebImageSaver.
    captureWebView(webView, tabId), tabId, System.currentTimeMillis(), 1, ArrayList())
    WebTabStore.addItem(fragment.requireContext(), webTabData)
    WebTabStore.getAllItem(fragment.requireContext()).collect(object : FlowCollector<List<TabData>> {
        // Kept on the collector object, so each emission overwrites the size from the previous
        // list.
        var tabSize : Int = 0
        override suspend fun emit(value: List<TabData>) {
            tabSize = value.size
            withContext(Dispatchers.Main) {
                // Skips the UI work once the fragment has been detached from its activity.
                if (fragment.isAdded) {
                    // Posts the count plus one, e.g. five tabs log 6. This runs again on every
                    // emission.
                    fragment.saveString("TWO_ADD_NEW_TAB_", (tabSize + 1).toString())
                    fragment.dismissWeb()
                }
            }
        }    
    })
}
