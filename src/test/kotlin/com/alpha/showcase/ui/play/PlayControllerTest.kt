/*
 * Drives PlayController directly, with no UI. One test checks that nothing ticks before play(),
 * then waits for the page index to advance and wrap. The other turns auto-advance off and checks
 * that only nextPage() moves the page. Each test ends with release().
 */
package com.alpha.showcase.ui.play

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class PlayControllerTest {
    /**
     * Waits on pageIndex until it emits index, and fails after 5 s.
     */
    private fun PlayController.awaitPage(index: Int) = runBlocking {
        withTimeout(5000) { pageIndex.first { it == index } }
    }

    @Test
    fun playAdvancesPagesOnTheTimerAndWrapsAtTheCount() {
        val controller = PlayController()
        controller.setPageCount(2)
        controller.setDuration(100)
        Thread.sleep(300)
        assertEquals("no tick before play", 0, controller.pageIndex.value)
        controller.play()
        // With a page count of 2, reaching page 1 and then page 0 again shows the wrap at the
        // count.
        controller.awaitPage(1)
        controller.awaitPage(0)
        controller.release()
    }

    @Test
    fun autoAdvanceOffKeepsThePage() {
        val controller = PlayController()
        controller.setAutoAdvance(false)
        controller.setDuration(50)
        controller.play()
        Thread.sleep(300)
        assertEquals(0, controller.pageIndex.value)
        controller.nextPage()
        assertEquals(1, controller.pageIndex.value)
        controller.release()
    }
}
