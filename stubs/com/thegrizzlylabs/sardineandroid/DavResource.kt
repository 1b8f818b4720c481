// Stands in for sardine-android's DavResource (not served): one entry of a PROPFIND reply.
package com.thegrizzlylabs.sardineandroid

import java.net.URI
import java.util.Date

class DavResource(
    /** The entry's path-absolute href, still percent-encoded. */
    val href: URI,
    val isDirectory: Boolean,
    val contentLength: Long,
    val modified: Date?
) {
    /** The decoded path of the href. */
    val path: String get() = href.path

    /** The last segment of the decoded path. */
    val name: String get() = path.removeSuffix("/").substringAfterLast('/')

    override fun toString(): String = href.toString()
}
