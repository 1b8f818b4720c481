/*
 * Pairs an image with a video, both held as untyped values.
 */
package com.alpha.showcase.ui.play

data class LivePhoto(val image: Any, val video: Any)
