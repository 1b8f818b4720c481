/*
 * Holds a location string paired with its description as an immutable value.
 */
package com.alpha.showcase.ui.play

data class Destination(
    val location: String,
    val description: String
)
