/*
 * Shows an OAuth sign-in page in a WebView inside a dialog and reports how the sign-in ended. A
 * remembered WebViewClient inspects each navigation the page requests and calls onResult when the
 * URL marks success or failure. The dialog's back button and its dismiss requests both call
 * onDismiss. createWebView builds the WebView once, attaching the client before loading the URL.
 */
package com.alpha.showcase.ui.view

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.SpacingTokens

@Composable
fun OAuthWebViewDialog(
    oAuthUrl: String,
    onDismiss: () -> Unit,
    onResult: (Boolean) -> Unit,
) {
    // Remembered without keys, so the same client instance survives recompositions and matches the
    // one the WebView already holds.
    val webViewClient = remember {
        object : WebViewClient() {
            // The redirect URL tells whether the authorization succeeded or failed.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request gives the text "null" here, which matches neither case, so the
                // page loads normally.
                val requestUrl = request?.url.toString()
                return when {
                    // Success is checked first, so a URL containing both words counts as success;
                    // returning true stops the WebView from loading that redirect.
                    requestUrl.contains("success") -> onResult(true).let { true }
                    requestUrl.contains("failure") -> onResult(false).let { true }
                    else -> false
                }
            }
        }
    }

    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(
            modifier = Modifier
                .padding(SpacingTokens.spacing16)
                .wrapContentSize(),
            shape = MaterialTheme.shapes.large,
            tonalElevation = 5.dp,
            shadowElevation = 9.dp,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val onBackClick = remember(onDismiss) { { onDismiss() } }

                    // The icon is the shared close-icon singleton, so the compiler makes no second
                    // ComposableSingletons class for this file.
                    IconButton(onClick = onBackClick, content = ComposableSingletons.OAuthDialogKt.closeIcon)
                }

                // AndroidView calls its factory only when the view is first created, so a new URL
                // does not rebuild an existing WebView.
                val onCreate = remember(webViewClient, oAuthUrl) {
                    { context: Context -> createWebView(webViewClient, oAuthUrl, context) }
                }

                // The no-op update means nothing is reloaded on recomposition.
                val onUpdate = remember {
                    { webView: WebView -> }
                }

                AndroidView(
                    factory = onCreate,
                    update = onUpdate,
                )
            }
        }
    }
}

private fun createWebView(
    oAuthWebViewClient: WebViewClient,
    oAuthUrl: String,
    context: Context,
): WebView {
    val webView = WebView(context)
    // The client is set before loadUrl so that redirects from the very first load already reach
    // shouldOverrideUrlLoading.
    webView.webViewClient = oAuthWebViewClient
    webView.settings.javaScriptEnabled = true
    webView.loadUrl(oAuthUrl)
    return webView
}
