/*
 * Shows a small circular progress indicator only while isLoading reports true for the shared
 * loading flag; otherwise this content emits nothing.
 */
package com.alpha.showcase.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.SpacingTokens

class LoadingIndicatorContent(
    private val loadingPathList: MutableState<Boolean>
) : @Composable () -> Unit {
    
    @Composable
    override fun invoke() {
        if (isLoading(loadingPathList)) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The indicator is sized by SpacingTokens.spacing16, with 5 dp padding and a thin
                // 2 dp stroke. It is centered inside the Box even though the Box's own alignment
                // is TopStart.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(5.dp)
                        .align(Alignment.Center)
                        .size(SpacingTokens.spacing16),
                    strokeWidth = 2.dp
                )
            }
        }
    }
}

