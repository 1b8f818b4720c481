/*
 * Bundles any data with a type string and an optional extra map.
 */
package com.alpha.showcase.ui.play

data class DataWithType(
    val data: Any,
    val type: String,
    val extra: Map<*, *>? = null,
)
