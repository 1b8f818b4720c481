/*
 * Passes a duration unchanged to the play controller's setDuration.
 */
package com.alpha.showcase.ui.play

fun setPlayDuration(playController: PlayController, duration: Long) {
    playController.setDuration(duration)
}
