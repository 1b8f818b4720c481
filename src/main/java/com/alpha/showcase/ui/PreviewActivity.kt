package com.alpha.showcase.ui

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

/**
 * Shows the file that a remote controller asked to preview (PREVIEW_URI, served by the
 * controller's own HTTP server).
 */
class PreviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.getStringExtra("PREVIEW_URI")
        if (uri.isNullOrEmpty()) {
            finish()
            return
        }
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(uri)
    }
}
