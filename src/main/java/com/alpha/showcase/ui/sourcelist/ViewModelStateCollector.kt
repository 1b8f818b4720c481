/*
 * Writes every emitted UiState into a Compose MutableState, so collecting a flow with it keeps the
 * UI state current.
 */
package com.alpha.showcase.ui.sourcelist

import androidx.compose.runtime.MutableState
import com.alpha.showcase.vm.UiState
import kotlinx.coroutines.flow.FlowCollector

private class ViewModelStateCollector(
    private val state: MutableState<UiState<*>>,
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        state.value = value
    }
}
