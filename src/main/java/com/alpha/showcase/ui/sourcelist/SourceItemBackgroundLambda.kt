/*
 * Outlined Add icon meant to fill a Box, described by the same source-icon string as the list's
 * floating button.
 */
package com.alpha.showcase.ui.sourcelist

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.alpha.showcase.ResourceIds
import app.theme.SpacingTokens

internal val SourceItemBackgroundLambda: @Composable BoxScope.() -> Unit = {
    Icon(
            imageVector = Icons.Outlined.Add,
            contentDescription = stringResource(ResourceIds.sourceIconDescription),
            modifier =
                    Modifier.padding(all = SpacingTokens.spacing32)
                            .fillMaxSize(),
    )
}
