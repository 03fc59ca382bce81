/*
 * Hosts a WebView screen whose address and starting title come from intent extras, read in
 * initViews, with the back control wired in initListeners.
 */
package com.quararo.core.presentation.activity.webview

import android.content.Context
import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import by.kirich1409.viewbindingdelegate.viewBinding
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.R
import com.quararo.core.databinding.TwoPageWebviewBinding

/**
 * Shows the page at the DATA1 address; the title reads DATA2 until the page gives its own.
 */
class WebViewActivity : CommonActivity(R.layout.two_page_webview) {

    companion object {
        /**
         * The intent carries no extras; callers must add DATA1, and optionally DATA2, before
         * starting, or nothing loads.
         */
        fun createIntent(context: Context) = Intent(context, WebViewActivity::class.java)
    }

    private val binding by viewBinding(TwoPageWebviewBinding::bind)

    override fun initViews() {
        binding.title.text = intent.getStringExtra("DATA2")
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                if (!title.isNullOrEmpty()) binding.title.text = title
            }
        }
        // Without DATA1 the method returns here, leaving a blank page; the title and clients are
        // already set because they come first.
        binding.webView.loadUrl(intent.getStringExtra("DATA1") ?: return)
    }

    override fun initListeners() {
        // Back closes the activity outright rather than stepping back through the page's history.
        binding.back.setOnClickListener { finish() }
    }
}
