/*
 * Builds a load error for the source and passes it to onError when set.
 */
package com.alpha.showcase.ui.view

internal fun reportLoadError(
    onError: ((Any) -> Unit)?,
    videoSource: String,
    error: Throwable,
) {
    onError?.invoke(createLoadError(videoSource, error))
}
