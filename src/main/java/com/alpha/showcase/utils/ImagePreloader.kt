package com.alpha.showcase.utils

import android.content.Context
import com.alpha.showcase.app.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ImagePreloader {
    fun preloadImages(data: List<Any>, context: Context) {
        // Each call starts its own coroutine that nothing cancels; enqueue only schedules loads
        // and does not wait for them.
        CoroutineScope(Dispatchers.IO).launch {
            data.forEach { item ->
                // Create an ImageRequest from the context and the image data
                val request = createImageRequest(context, item)
                // Use the singleton ImageLoader to enqueue the preload request
                App.instance.imageLoader.enqueue(request)
            }
        }
    }
}
