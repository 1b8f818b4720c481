/*
 * Picks the axis FlippableContent turns around: Vertical uses rotationY, Horizontal uses
 * rotationX.
 */
package com.alpha.showcase.ui.play.flip

enum class FlipAxis{
 Horizontal, Vertical
}
