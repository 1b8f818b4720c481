package com.alpha.showcase.ui.view

import androidx.compose.runtime.MutableState

// The writes PlayerEventListener makes on its caller's finished and loading states.
internal fun setFinishedState(finishedState: MutableState<Boolean>, value: Boolean) {
    finishedState.value = value
}

internal fun setLoadingState(loadingState: MutableState<Boolean>, value: Boolean) {
    loadingState.value = value
}
