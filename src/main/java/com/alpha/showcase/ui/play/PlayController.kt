/*
 * Drives a timed page index: play launches a coroutine that polls every 16 ms and publishes
 * elapsed time over duration as progress. When the duration is reached and auto-advance is on, it
 * moves to the next page and restarts the clock. State is kept in private MutableStateFlows, and
 * all but the playing flag are exposed as read-only StateFlows. Public mutators are synchronized
 * on the controller, and the timer takes the same lock when it advances, so manual and automatic
 * page changes cannot interleave. release cancels the scope, so no timer runs after it.
 */
package com.alpha.showcase.ui.play

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class PlayController {
    private val pageIndexState = MutableStateFlow(0)
    val pageIndex: StateFlow<Int> = pageIndexState.asStateFlow()

    private val durationState = MutableStateFlow(5 * 1000L)
    val duration: StateFlow<Long> = durationState.asStateFlow()

    private val progressState = MutableStateFlow(0f)
    val progress: StateFlow<Float> = progressState.asStateFlow()

    private val playingState = MutableStateFlow(false)
    private val playing: StateFlow<Boolean> = playingState.asStateFlow()

    private val autoAdvanceState = MutableStateFlow(true)
    val autoAdvance: StateFlow<Boolean> = autoAdvanceState.asStateFlow()

    /**
     * SupervisorJob keeps one failing timer job from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private var timerJob: Job? = null
    /**
     * Wall-clock time in milliseconds at which the current page interval began.
     */
    private var startTime = 0L
    /**
     * Zero means the count is unknown: the index then grows without wrapping.
     */
    private var pageCount = 0
    fun setPageCount(count: Int) {
        pageCount = count
    }

    @Synchronized
    fun setPage(index: Int) {
        pageIndexState.value = index
        restartTimer()
    }

    @Synchronized
    fun nextPage() {
        val count = pageCount
        if (count > 0) {
            // With five pages and index 4, the next index is 0.
            pageIndexState.value = (pageIndexState.value + 1) % count
        } else {
            pageIndexState.value = pageIndexState.value + 1
        }
        restartTimer()
    }

    @Synchronized
    fun previousPage() {
        // At page 0 the call does nothing, and the running timer keeps its current progress.
        if (pageIndexState.value > 0) {
            pageIndexState.value = pageIndexState.value - 1
            restartTimer()
        }
    }

    @Synchronized
    fun play() {
        // This guard keeps a second call from launching a second timer.
        if (!playingState.value) {
            playingState.value = true
            startTimer()
        }
    }

    @Synchronized
    fun pause() {
        if (playingState.value) {
            playingState.value = false
            cancelTimer()
        }
    }

    @Synchronized
    fun setDuration(durationMs: Long) {
        // While paused, the new duration is stored and first used on the next play.
        durationState.value = durationMs
        if (playingState.value) {
            restartTimer()
        }
    }

    fun setAutoAdvance(enabled: Boolean) {
        autoAdvanceState.value = enabled
    }

    /**
     * While paused this does nothing, so page changes keep the current progress value.
     */
    private fun restartTimer() {
        if (playingState.value) {
            cancelTimer()
            progressState.value = 0f
            startTimer()
        }
    }

    private fun startTimer() {
        // The earlier job is cancelled first, so only one loop writes progress at a time.
        cancelTimer()
        startTime = System.currentTimeMillis()
        timerJob = scope.launch {
            try {
                while (isActive && playingState.value) {
                    val elapsed = System.currentTimeMillis() - startTime
                    val dur = durationState.value
                    // A duration of zero or less leaves progress unchanged and never advances; the
                    // loop just keeps polling.
                    if (dur > 0) {
                        // Elapsed 2500 over a duration of 5000 gives 0.5; any overshoot is clamped
                        // to 1.
                        progressState.value = (elapsed.toFloat() / dur).coerceIn(0f, 1f)
                        if (elapsed >= dur && autoAdvanceState.value) synchronized(this@PlayController) {
                            // The job may be cancelled by a restart while it waits for the lock,
                            // and it then skips this advance.
                            if (!isActive) return@synchronized
                            val count = pageCount
                            if (count > 0) {
                                pageIndexState.value = (pageIndexState.value + 1) % count
                            } else {
                                pageIndexState.value = pageIndexState.value + 1
                            }
                            // Each interval starts after the tick that noticed the end, so it can
                            // start up to about one poll late.
                            startTime = System.currentTimeMillis()
                            progressState.value = 0f
                        }
                    }
                    delay(16)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the job ends as cancelled instead of being logged.
                throw e
            } catch (e: Exception) {
                // Any other error is logged at debug level and ends this timer loop.
                Timber.d(e, "Error in PlayController timer")
            }
        }
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    @Synchronized
    fun reset() {
        pageIndexState.value = 0
        progressState.value = 0f
        // The page and progress reset even when paused; the timer restarts only while playing.
        restartTimer()
    }

    fun release() {
        cancelTimer()
        // After the scope is cancelled, new launches are cancelled at once, so play cannot start a
        // timer again.
        scope.cancel()
    }
}
