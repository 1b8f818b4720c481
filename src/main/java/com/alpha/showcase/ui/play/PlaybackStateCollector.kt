/*
 * Turns a stream of "current item loaded" flags into play or pause calls on a PlayController.
 */
package com.alpha.showcase.ui.play

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow 收集器 — 当前项已加载时继续播放，否则暂停。
 */
internal class PlaybackStateCollector(
    private val playController: PlayController,
) : FlowCollector<Boolean> {
    suspend fun handlePlaybackChange(next: Boolean) {
        if (next) {
            playController.play()
        } else {
            playController.pause()
        }
    }

    override suspend fun emit(value: Boolean) {
        handlePlaybackChange(value)
    }
}
