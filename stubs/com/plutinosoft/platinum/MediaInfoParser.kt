// Stand-in for Platinum UPnP's metadata parser: reads a SetAVTransportURI's DIDL-Lite metadata into a MediaInfo.
package com.plutinosoft.platinum

import java.io.StringReader
import java.net.URLConnection
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

object MediaInfoParser {
    private const val NS_DC = "http://purl.org/dc/elements/1.1/"
    private const val NS_UPNP = "urn:schemas-upnp-org:metadata-1-0/upnp/"

    /**
     * The type comes from upnp:class, else from the res element's protocolInfo MIME type, else from
     * the URL's file name; null when there is no URL.
     */
    @JvmStatic
    fun parse(url: String?, metadata: String?): MediaInfo? {
        if (url.isNullOrBlank()) return null
        val item = metadata?.takeIf { it.isNotBlank() }?.let { readItem(it) }
        val upnpClass = item?.text(NS_UPNP, "class")
        val protocolMime = item?.let { firstChild(it, null, "res") }?.getAttribute("protocolInfo")
            ?.split(':')?.getOrNull(2)
        val type = typeOfClass(upnpClass)
            ?: typeOfMime(protocolMime)
            ?: typeOfMime(URLConnection.guessContentTypeFromName(url.substringBefore('?')))
            ?: MediaType.TYPE_UNKNOWN
        return MediaInfo(
            mediaType = type,
            url = url,
            title = item?.text(NS_DC, "title"),
            artist = item?.text(NS_UPNP, "artist") ?: item?.text(NS_DC, "creator"),
            albumArtURI = item?.text(NS_UPNP, "albumArtURI"),
        )
    }

    private fun readItem(metadata: String): Element? = try {
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        val doc = factory.newDocumentBuilder().parse(InputSource(StringReader(metadata)))
        firstChild(doc.documentElement, null, "item") ?: firstChild(doc.documentElement, null, "container")
    } catch (e: Exception) {
        null
    }

    private fun firstChild(parent: Element, ns: String?, name: String): Element? {
        val nodes = if (ns == null) parent.getElementsByTagNameNS("*", name) else parent.getElementsByTagNameNS(ns, name)
        return nodes.item(0) as? Element
    }

    private fun Element.text(ns: String, name: String): String? =
        firstChild(this, ns, name)?.textContent?.trim()?.takeIf { it.isNotEmpty() }

    private fun typeOfClass(upnpClass: String?): MediaType? = when {
        upnpClass == null -> null
        upnpClass.startsWith("object.item.videoItem") -> MediaType.TYPE_VIDEO
        upnpClass.startsWith("object.item.audioItem") -> MediaType.TYPE_AUDIO
        upnpClass.startsWith("object.item.imageItem") -> MediaType.TYPE_IMAGE
        else -> null
    }

    private fun typeOfMime(mime: String?): MediaType? = when {
        mime == null -> null
        mime.startsWith("video/") -> MediaType.TYPE_VIDEO
        mime.startsWith("audio/") -> MediaType.TYPE_AUDIO
        mime.startsWith("image/") -> MediaType.TYPE_IMAGE
        else -> null
    }
}
