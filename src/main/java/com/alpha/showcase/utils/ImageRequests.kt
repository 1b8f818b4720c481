/*
 * Builds a Coil image request for a model of any type, choosing data, headers and cache keys by
 * the model's runtime type. A shared builder first gets crossfade, disk and network caching,
 * hardware bitmaps and the listener. Each branch then sets the data, and remote-looking models
 * also get the media key as both memory and disk cache key. Blur is added last, just before build.
 */
package com.alpha.showcase.utils

import android.content.Context
import coil3.network.NetworkHeaders
import coil3.network.httpHeaders
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.crossfade
import coil3.request.transformations
import com.alpha.networkfile.model.NetworkFile
import com.alpha.showcase.repo.s3.data.S3File
import com.alpha.showcase.ui.play.DataWithType
import com.alpha.showcase.ui.play.UrlWithAuth
import com.alpha.showcase.ui.play.media

fun createImageRequest(
    context: Context,
    model: Any,
    blur: Boolean = false,
    listener: ImageRequest.Listener? = null
): ImageRequest {

    val builder = ImageRequest.Builder(context)
        .crossfade(300)
        .diskCachePolicy(CachePolicy.ENABLED)
        .networkCachePolicy(CachePolicy.ENABLED)
        .listener(listener)
        .allowHardware(true)

    // The key is read before the type check so that every branch that sets cache keys uses the
    // same value.
    val motionPhoto = model.media
    val cacheKey = motionPhoto.mediaKey

    when (model) {
        is DataWithType -> {
            val data = model.data
            val req = builder.data(data)
            // Only string data starting with "http" (which also matches "https") gets headers and
            // explicit keys; any other data keeps Coil's default keys.
            if (data is String && data.startsWith("http")) {
                model.extra?.let {
                    val headers = NetworkHeaders.Builder()
                    // Each extra entry becomes one header, with both key and value converted
                    // through toString().
                    it.forEach { (k, v) -> headers[k.toString()] = v.toString() }
                    req.httpHeaders(headers.build())
                }
                req.memoryCacheKey(cacheKey).diskCacheKey(cacheKey)
            }
        }

        is UrlWithAuth -> {
            builder.data(model.url)
                .httpHeaders(
                    NetworkHeaders.Builder().set(model.key, model.value).build()
                ).memoryCacheKey(cacheKey).diskCacheKey(cacheKey)
        }

        is String -> {
            val req = builder.data(model)
            if (model.startsWith("http")) {
                req.memoryCacheKey(cacheKey).diskCacheKey(cacheKey)
            }
        }

        is NetworkFile -> {
            builder.data(model).memoryCacheKey(cacheKey).diskCacheKey(cacheKey)
        }

        is S3File -> {
            builder.data(model).memoryCacheKey(cacheKey).diskCacheKey(cacheKey)
        }

        else -> {
            builder.data(model)
        }
    }
    if (blur) {
        builder.transformations(listOf(BlurTransformation()))
    }
    return builder.build()
}
