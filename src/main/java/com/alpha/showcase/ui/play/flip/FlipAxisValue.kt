/*
 * Pairs each flip axis with a fixed integer index: 0 for Horizontal and 1 for Vertical.
 */
package com.alpha.showcase.ui.play.flip

sealed class FlipAxisValue(val index: Int) {
 data object Horizontal : FlipAxisValue(0)

 data object Vertical : FlipAxisValue(1)
}
