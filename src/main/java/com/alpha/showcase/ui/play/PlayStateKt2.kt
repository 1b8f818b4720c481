package com.alpha.showcase.ui.play

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.e2_2
import androidx.compose.runtime.l5_2
import androidx.compose.runtime.z1_2

import fh.o_2

/**
 * 状态相关内容
 */
private fun loadBooleanState(state: l5_2<Boolean>): Boolean {
    return state.value
}

private fun loadMutableBooleanState(state: e2_2<Boolean>): Boolean {
    return state.value
}

private fun storeBooleanState(state: e2_2<Boolean>, value: Boolean) {
    state.value = value
}

private fun loadFloatState(state: z1_2): Float {
    return state.floatValue
}

private fun storeFloatState(state: z1_2, value: Float) {
    state.floatValue = value
}

private fun loadIntState(state: b2_2): Int {
    return state.intValue
}

private fun storeIntState(state: b2_2, value: Int) {
    state.intValue = value
}

/**
 * 获取页面原始偏移量，并以 0 为界限定。
 */
fun PagerState.getCoercedPageOffset(index: Int): Float {
    return o_2.i(getRawPageOffset(index), 0.0f)
}

/**
 * 获取页面原始偏移量。
 */
fun PagerState.getRawPageOffset(index: Int): Float {
    // Example: w() = 3, x() = 0.25 and index 2 give 1.25. The result is 0 only when w() + x()
    // equals index.
    return w() - index + x()
}

/**
 * 获取页面原始偏移量，并以 0 为界限定（与 [getCoercedPageOffset] 方向相反）。
 */
fun PagerState.getCoercedPageOffsetMax(index: Int): Float {
    // This shares getRawPageOffset with getCoercedPageOffset; only the o_2 call differs.
    return o_2.e(getRawPageOffset(index), 0.0f)
}
