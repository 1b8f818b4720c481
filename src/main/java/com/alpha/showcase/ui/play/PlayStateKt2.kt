/*
 * Measures a page's distance from the pager's current scroll position, with variants clamped to
 * one side of zero. Small private helpers read and write Compose boolean, float and int state.
 */
package com.alpha.showcase.ui.play

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * 状态相关内容
 */
private fun loadBooleanState(state: State<Boolean>): Boolean {
    return state.value
}

private fun loadMutableBooleanState(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun storeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun loadFloatState(state: MutableFloatState): Float {
    return state.floatValue
}

private fun storeFloatState(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun loadIntState(state: MutableIntState): Int {
    return state.intValue
}

private fun storeIntState(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * 获取页面原始偏移量，并以 0 为界限定。
 */
fun PagerState.getCoercedPageOffset(index: Int): Float {
    // With the numbers below, index 2 keeps 1.25 and index 4 becomes 0.
    return getRawPageOffset(index).coerceAtLeast(0.0f)
}

/**
 * 获取页面原始偏移量。
 */
fun PagerState.getRawPageOffset(index: Int): Float {
    // Example: currentPage 3 with a fraction of 0.25 gives 1.25 for index 2 and -0.75 for index 4.
    return currentPage - index + currentPageOffsetFraction
}

/**
 * 获取页面原始偏移量，并以 0 为界限定（与 [getCoercedPageOffset] 方向相反）。
 */
fun PagerState.getCoercedPageOffsetMax(index: Int): Float {
    // With the same numbers, index 2 becomes 0 and index 4 keeps -0.75.
    return getRawPageOffset(index).coerceAtMost(0.0f)
}
