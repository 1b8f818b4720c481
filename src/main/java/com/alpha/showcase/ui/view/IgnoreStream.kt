package com.alpha.showcase.ui.view

import com.alpha.showcase.utils.NetworkFileReader.LimitedInputStream

/**
 * Gives useStream a callback that consumes no bytes, so only opening the stream is checked.
 */
internal suspend fun ignoreStream(stream: LimitedInputStream) {
    // Intentionally empty: the stream is not read here.
}
