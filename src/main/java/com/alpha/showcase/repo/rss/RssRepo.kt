/*
 * Reads an RSS feed with RssParser and turns it into a list of image URLs. getItems fetches the
 * feed on the IO dispatcher, and extractImages gathers URLs from each item and then from the
 * channel. HTML bodies are scanned for img tags by parseImagesFromHtml and filtered by isImageUrl.
 * Any exception from the fetch is returned as a failed Result instead of being thrown.
 */
package com.alpha.showcase.repo.rss

import com.alpha.networkfile.storage.external.RssSource
import com.alpha.showcase.repo.SourceRepository
import com.prof18.rssparser.RssParser
import feed.FeedChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import timber.log.Timber
import java.util.LinkedHashSet

class RssRepo : SourceRepository<RssSource, String> {

    private val parser: RssParser = RssParser()

    /**
     * There is nothing to prepare for a feed, so loading always succeeds.
     */
    override suspend fun loadSource(remoteApi: RssSource): Result<Unit> = Result.success(Unit)

    /**
     * Always fails, whatever the source.
     */
    suspend fun getSingleItemFromRss(source: RssSource): Result<Any?> {
        return Result.failure<Any?>(UnsupportedOperationException("Single item retrieval not supported for RSS"))
    }

    override suspend fun getItems(
        remoteApi: RssSource,
        onlyImages: Boolean,
        slots: ((String) -> Boolean)?
    ): Result<List<String>> {
        // A filter is applied by calling this method again without it and filtering the finished
        // list, so the feed is parsed only once; a failed Result passes through map unchanged.
        if (slots != null) return getItems(remoteApi, onlyImages, null).map { it.filter(slots) }
        return withContext(Dispatchers.IO) {
            try {
                val channel = parser.getRssChannel(remoteApi.url)
                val imageUrls = extractImages(channel)
                Timber.d("RSS: Extracted ${imageUrls.size} images from ${remoteApi.url}")
                Result.success(imageUrls)
            } catch (e: Exception) {
                Timber.e(e, "RSS: Failed to parse feed ${remoteApi.url}")
                Result.failure<List<String>>(e)
            }
        }
    }

    private fun extractImages(channel: FeedChannel): List<String> {
        // The set keeps insertion order, so a URL found in both an item's enclosure and its
        // description is kept once, at its first position, and item images come before the channel
        // icon and image.
        val out = LinkedHashSet<String>()

        channel.items?.forEach { item ->
            // enclosure
            item.enclosureUrl?.trimToNull()?.let { out.add(it) }

            // content
            item.content?.parseImagesFromHtml()?.forEach { url ->
                url.trimToNull()?.let { out.add(it) }
            }

            // description
            item.description?.parseImagesFromHtml()?.forEach { url ->
                url.trimToNull()?.let { out.add(it) }
            }

            // media.content
            item.mediaContent?.url?.trimToNull()?.let { out.add(it) }
        }

        // icon
        channel.icon?.url?.trimToNull()?.let { out.add(it) }

        // image
        channel.image?.url?.trimToNull()?.let { out.add(it) }

        val uniqueImages = out.toList()
        Timber.d("RSS: Deduplicated ${uniqueImages.size} unique images from feed")

        return uniqueImages
    }

    private fun String.parseImagesFromHtml(): List<String>? {
        return try {
            val doc = Jsoup.parse(this)
            doc.select("img[src]")
                .map { img ->
                    val absUrl = img.attr("abs:src")
                    // When Jsoup cannot resolve src to an absolute URL, for example a relative
                    // path with no base URI, abs:src is empty and the raw src is kept.
                    if (absUrl.isNotEmpty()) absUrl else img.attr("src")
                }
                .filter { url -> url.isNotEmpty() && isImageUrl(url) }
                .takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            Timber.w(e, "Failed to parse HTML for images")
            // Null is returned both here and for HTML with no matching images, so the callers'
            // safe calls skip the field in either case.
            null
        }
    }

    private fun isImageUrl(url: String): Boolean {
        val lower = url.lowercase()
        val imageExtensions = listOf(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp", ".svg")
        return (imageExtensions.any { lower.contains(it) } ||
                lower.contains("image")) &&
                !lower.contains("data:")
    }

    /**
     * Whitespace-only strings become null, so blank enclosure, media or icon URLs are never added.
     */
    private fun String.trimToNull() = trim().takeIf { it.isNotEmpty() }
}
