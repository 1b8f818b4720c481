package com.alpha.showcase.ui.play

import org.junit.Assert.assertEquals
import org.junit.Test

class PlayControllerTest {
    @Test
    fun playAdvancesPagesOnTheTimerAndWrapsAtTheCount() {
        val controller = PlayController()
        controller.setPageCount(2)
        controller.setDuration(100)
        Thread.sleep(250)
        assertEquals("no tick before play", 0, controller.pageIndex.value)
        controller.play()
        Thread.sleep(150)
        assertEquals(1, controller.pageIndex.value)
        Thread.sleep(100)
        assertEquals("wraps at the page count", 0, controller.pageIndex.value)
        controller.release()
    }

    @Test
    fun autoAdvanceOffKeepsThePage() {
        val controller = PlayController()
        controller.setAutoAdvance(false)
        controller.setDuration(50)
        controller.play()
        Thread.sleep(200)
        assertEquals(0, controller.pageIndex.value)
        controller.nextPage()
        assertEquals(1, controller.pageIndex.value)
        controller.release()
    }
}
