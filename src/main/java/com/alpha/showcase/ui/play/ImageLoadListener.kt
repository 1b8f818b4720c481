/*
 * Implements a Coil request listener that sets the shared isLoading state to false whenever a
 * request succeeds.
 */
package com.alpha.showcase.ui.play

import androidx.compose.runtime.MutableState
import coil3.request.ImageRequest
import coil3.request.SuccessResult

class ImageLoadListener(private val isLoading: MutableState<Boolean>) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
        isLoading.value = false
    }
}
