/*
 * Builds a WebTabData snapshot of the current page from its name, URL, favicon and a WebView
 * capture, then hands it to OpenTabActivityLambda to open the tab screen.
 */
package com.quararo.core.presentation.activity.home

import android.graphics.Bitmap
import android.webkit.WebView
import com.quararo.core.domain.data.WebTabData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.WebImageSaver

class CreateTabLambda(
    private val name: String,
    private val favicon: Bitmap?,
    private val path: String,
    private val url: String,
    private val webView: WebView,
    private val fragment: WebFragment,
    private val requestCode: Int,
) {
    suspend operator fun invoke() {
        val data = WebTabData(
            name,
            WebImageSaver.saveFavicon(favicon, path),
            url,
            WebImageSaver.captureWebView(webView, path),
            path,
            System.currentTimeMillis(),
            1,
            ArrayList(),
        )
        // The saves above run on whichever dispatcher called invoke; only the activity launch is
        // moved to the main thread.
        withContext(Dispatchers.Main) {
            OpenTabActivityLambda(fragment, data, requestCode).invoke()
        }
    }
}
