package com.alpha.showcase.utils

/**
 * Data class for XMP container item
 */
data class ContainerItem(
    val semantic: String,
    val mime: String,
    val length: Long
) {
    /**
     * Same format as PropertiesContainerItem and XmpContainerItem, so logs don't show which parser
     * built it.
     */
    override fun toString(): String {
        return "ContainerItem(semantic=$semantic, mime=$mime, length=$length)"
    }
}
