package com.alpha.showcase.utils

/**
 * Data class for XMP container item from properties map
 */
data class PropertiesContainerItem(
    val semantic: String,
    val mime: String,
    val length: Long
) {
    /**
     * Prints as ContainerItem, so log lines match the other container item classes.
     */
    override fun toString(): String {
        return "ContainerItem(semantic=$semantic, mime=$mime, length=$length)"
    }
}
