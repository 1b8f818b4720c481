/*
 * Waits two seconds, then tries to open the donate page through the UriHandler. The trailing
 * lambda passed to loadUrlSafely sets showDonateDialog to true.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import com.alpha.showcase.utils.loadUrlSafely
import kotlinx.coroutines.delay

internal suspend fun showDonateAfterDelay(
    urlHandler: UriHandler,
    showDonateDialog: MutableState<Boolean>
) {
    // Cancelling the calling coroutine during this 2000 ms wait stops the page from being opened.
    delay(2_000)
    loadUrlSafely(
        uriHandler = urlHandler,
        destinationUrl = "https://site.example/donate.html"
    ) {
        showDonateDialog.value = true
    }
}
