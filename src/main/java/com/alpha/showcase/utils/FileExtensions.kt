package com.alpha.showcase.utils

/**
 * File name extensions.
 */
object FileExtensions {
    /**
     * The text after the last dot of the last path segment, lowercased and without any query or
     * fragment: "a/b.JPG?x=1" gives "jpg"; a name with no dot gives "".
     */
    fun getExtension(name: String): String {
        val segment = name.substringBefore('?').substringBefore('#').substringAfterLast('/')
        return segment.substringAfterLast('.', "").lowercase()
    }
}
