// Stand-in for RSS-Parser's RssParser (com.prof18.rssparser), whose JVM artifact Maven Central does not serve here: fetches the feed with OkHttp and reads RSS 2.0 and Atom with jsoup's XML parser into feed.FeedChannel.
package com.prof18.rssparser

import feed.FeedChannel
import feed.FeedImage
import feed.FeedItem
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser

/**
 * getRssChannel and parse both block the calling thread, and getRssChannel fetches through
 * OkHttp's synchronous execute, whereas RSS-Parser's own getRssChannel and parse are suspend
 * functions.
 */
class RssParser(private val callFactory: OkHttpClient = OkHttpClient()) {

    fun getRssChannel(url: String): FeedChannel {
        val xml = callFactory.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code} for $url")
            response.body!!.string()
        }
        return parse(xml, url)
    }

    fun parse(xml: String, baseUri: String = ""): FeedChannel {
        val doc = Jsoup.parse(xml, baseUri, Parser.xmlParser())
        val items = doc.select("item, entry").map { item ->
            FeedItem(
                enclosureUrl = item.selectFirst("enclosure")?.attr("url")?.ifEmpty { null }
                    ?: item.selectFirst("link[rel=enclosure]")?.attr("href")?.ifEmpty { null },
                content = item.textOf("content|encoded") ?: item.textOf("content"),
                description = item.textOf("description") ?: item.textOf("summary"),
                mediaContent = (item.selectFirst("media|content[url]") ?: item.selectFirst("media|thumbnail[url]"))
                    ?.let { FeedImage(it.attr("url")) }
            )
        }
        val image = doc.selectFirst("channel > image > url")?.text()?.ifEmpty { null }
            ?: doc.selectFirst("feed > logo")?.text()?.ifEmpty { null }
        val icon = doc.selectFirst("feed > icon")?.text()?.ifEmpty { null }
        return FeedChannel(items, icon?.let { FeedImage(it) }, image?.let { FeedImage(it) })
    }

    private fun Element.textOf(query: String): String? = selectFirst(query)?.let { if (it.children().isEmpty()) it.wholeText() else it.html() }?.ifBlank { null }
}
