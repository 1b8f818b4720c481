/*
 * Sets the play controller's duration from the bento mode interval, passed through
 * TimerStateKt.toMillisOrDefault with 0.
 */
package com.alpha.showcase.ui.play

import com.alpha.showcase.preference.datastore.Settings

/**
 * 更新 PlayController 的播放时长
 */
fun setBentoInterval(playController: PlayController, settings: Settings) {
    playController.setDuration(TimerStateKt.toMillisOrDefault(0, settings.bentoMode.interval.toLong()))
}
