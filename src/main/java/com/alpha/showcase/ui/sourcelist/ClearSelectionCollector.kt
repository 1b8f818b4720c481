/*
 * Clears the selected source on every emitted Int, whatever its value, so any emission from the
 * collected flow drops the selection.
 */
package com.alpha.showcase.ui.sourcelist

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import remote.RemoteApi

class ClearSelectionCollector(
    private val selectedSource: MutableState<RemoteApi?>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        selectedSource.value = null
    }
}
