/*
 * Covers the whole view with a repeating 2x2 pixel pattern that changes on a timer. It shows one
 * interval of a diagonal checkerboard, one interval fully transparent, one interval of the
 * opposite checkerboard, then transparent again, and repeats. Three tile bitmaps are built once,
 * and each is wrapped in a repeating BitmapShader. A self-reposting main-thread Runnable moves the
 * phase fields on and calls invalidate, and onDraw picks the shader for the current phase.
 * releaseTiles stops the timer and frees the bitmaps, and touches are never consumed.
 */
package com.alpha.showcase.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.createBitmap

class AntiBurnInOverlay(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var diagonalTile: Bitmap? = null
    private var antiDiagonalTile: Bitmap? = null
    private var blankTile: Bitmap? = null

    private var diagonalShader: BitmapShader? = null
    private var antiDiagonalShader: BitmapShader? = null
    private var blankShader: BitmapShader? = null

    /**
     * With anti-aliasing, dithering and bitmap filtering off, each tile pixel stays hard black or
     * transparent instead of being blended with its neighbours.
     */
    private val paint = Paint().apply {
        isAntiAlias = false   // 禁止抗锯齿
        isDither = false      // 禁止抖动
        isFilterBitmap = false // 禁止过滤
    }

    /**
     * PHASE1 and PHASE2 draw the two complementary checkerboards, and CLEAR draws the transparent
     * tile between them.
     */
    private enum class Phase { PHASE1, CLEAR, PHASE2 }

    private var currentPhase = Phase.PHASE1
    /**
     * Holds the pattern that follows the current CLEAR, and it is only read while currentPhase is
     * CLEAR.
     */
    private var nextPhase = Phase.PHASE1

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Delay in milliseconds between phase changes; it is read on every tick, so each repost uses
     * the value current at that moment.
     */
    var cycleInterval = 60_000L // 1分钟
        private set

    init {
        // 确保 View 使用硬件加速
        setLayerType(LAYER_TYPE_HARDWARE, null)

        // The tiles must exist before the loop starts; the first phase change comes one interval
        // after construction.
        rebuildTiles()
        startCycle()
    }

    private fun createBlankTile(): Bitmap {
        // All four pixels are transparent, so drawing this tile leaves whatever is beneath the
        // view visible.
        val size = 2 // 2x2大小
        val bmp = createBitmap(size, size)
        bmp.setPixel(0, 0, Color.TRANSPARENT)
        bmp.setPixel(1, 0, Color.TRANSPARENT)
        bmp.setPixel(0, 1, Color.TRANSPARENT)
        bmp.setPixel(1, 1, Color.TRANSPARENT)
        return bmp
    }

    private fun createDiagonalTile(): Bitmap {
        val size = 2 // 2x2大小
        val bmp = createBitmap(size, size)

        // 斜线1：从左上到右下
        bmp.setPixel(0, 0, Color.BLACK)  // 左上角
        bmp.setPixel(1, 0, Color.TRANSPARENT)
        bmp.setPixel(0, 1, Color.TRANSPARENT)
        // Repeated, this tile gives a checkerboard that is black wherever x + y is even, e.g. at
        // (0,0), (1,1) and (2,0).
        bmp.setPixel(1, 1, Color.BLACK)  // 右下角

        return bmp
    }

    private fun createAntiDiagonalTile(): Bitmap {
        val size = 2 // 2x2大小
        val bmp = createBitmap(size, size)

        // 斜线2：从右上到左下
        bmp.setPixel(0, 0, Color.TRANSPARENT)
        // This is the inverse of the diagonal tile, black wherever x + y is odd, so the two
        // patterns together darken every pixel exactly once.
        bmp.setPixel(1, 0, Color.BLACK)  // 右上角
        bmp.setPixel(0, 1, Color.BLACK)  // 左下角
        bmp.setPixel(1, 1, Color.TRANSPARENT)

        return bmp
    }

    private fun rebuildTiles() {
        // Old bitmaps are recycled before being replaced; on the first call, from init, all three
        // are still null.
        diagonalTile?.recycle()
        antiDiagonalTile?.recycle()
        blankTile?.recycle()

        diagonalTile = createDiagonalTile()
        antiDiagonalTile = createAntiDiagonalTile()
        blankTile = createBlankTile()

        // REPEAT in both directions tiles the 2x2 bitmap across the full rect drawn in onDraw.
        diagonalShader = BitmapShader(
            diagonalTile!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
        )
        antiDiagonalShader = BitmapShader(
            antiDiagonalTile!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
        )
        blankShader = BitmapShader(
            blankTile!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
        )
    }

    private fun startCycle() {
        // The Runnable reposts itself after each step, which gives an endless loop on the main
        // thread until its callbacks are removed.
        val runnable = object : Runnable {
            override fun run() {
                // 循环逻辑：
                // 1. PHASE1 -> CLEAR -> PHASE2 -> CLEAR -> PHASE1...
                // 2. PHASE2 -> CLEAR -> PHASE1 -> CLEAR -> PHASE2...

                when (currentPhase) {
                    Phase.PHASE1 -> {
                        // 从 PHASE1 转到 CLEAR，下一个目标是 PHASE2
                        currentPhase = Phase.CLEAR
                        nextPhase = Phase.PHASE2
                    }

                    Phase.PHASE2 -> {
                        // 从 PHASE2 转到 CLEAR，下一个目标是 PHASE1
                        currentPhase = Phase.CLEAR
                        nextPhase = Phase.PHASE1
                    }

                    // Traced from the start: PHASE1 → CLEAR (next PHASE2) → PHASE2 → CLEAR (next
                    // PHASE1) → PHASE1, one step per interval. A full round therefore takes four
                    // intervals, which is four minutes at the default.
                    Phase.CLEAR -> {
                        // 从 CLEAR 转到下一个目标
                        currentPhase = nextPhase
                        // 更新下一个目标为交替的相位
                        nextPhase = when (nextPhase) {
                            Phase.PHASE1 -> Phase.PHASE2
                            Phase.PHASE2 -> Phase.PHASE1
                            Phase.CLEAR -> Phase.PHASE1 // 这种情况不会发生，但为了安全
                        }
                    }
                }

                // Requests a redraw, so onDraw uses the new phase.
                invalidate()

                handler.postDelayed(this, cycleInterval) // 每隔1分钟翻转一次
            }
        }
        handler.postDelayed(runnable, cycleInterval)
    }

    fun releaseTiles() {
        // Passing null removes every pending post on this handler, which stops the phase loop.
        handler.removeCallbacksAndMessages(null)
        blankTile?.recycle()
        diagonalTile?.recycle()
        antiDiagonalTile?.recycle()
        blankTile = null
        diagonalTile = null
        antiDiagonalTile = null
        blankShader = null
        diagonalShader = null
        antiDiagonalShader = null
    }

    /**
     * Returning false leaves every touch unconsumed, so it can go on to the views underneath.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 让所有事件都穿透这个View
        return false
    }

    override fun onDraw(canvas: Canvas) {
        val paint = paint
        when (currentPhase) {
            Phase.PHASE1 -> {
                paint.shader = diagonalShader
                // The rect spans the whole view, and the shader repeats from the canvas origin, so
                // the pattern lines up with the view's top-left corner.
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            }

            Phase.CLEAR -> {
                paint.shader = blankShader
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            }

            Phase.PHASE2 -> {
                paint.shader = antiDiagonalShader
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            }
        }
    }
}
