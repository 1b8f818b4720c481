/*
 * Serializable coordinate pair, with longitude before latitude in the constructor.
 */
package com.alpha.showcase.utils

import kotlinx.serialization.Serializable

@Serializable
data class Coord(val lon: Double, val lat: Double)
