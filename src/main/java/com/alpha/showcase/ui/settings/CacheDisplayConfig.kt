/*
 * Groups an integer value with a float min and max, a unit text and a step count.
 */
package com.alpha.showcase.ui.settings

data class CacheDisplayConfig(
    val value: Int, val min: Float, val max: Float, val unit: String, val steps: Int
)
