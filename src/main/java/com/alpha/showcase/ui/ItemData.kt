/*
 * Holds an integer id together with a text string.
 */
package com.alpha.showcase.ui

data class ItemData(
    val id: Int,
    val text: String
)
