package com.alpha.showcase.ui.sourcelist

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.d0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.alpha.showcase.ResourceIds
import app.theme.SpacingTokens

/**
 * Icon padded by SpacingTokens.spacing32 on every side; it shares sourceIconDescription with the
 * FAB icon, so screen readers announce both the same way.
 */
internal val SourceItemBackgroundLambda: @Composable d0_2.() -> Unit = {
    Icon(
            imageVector = d0.c_2.a(z.c_2.b_2.a),
            contentDescription = stringResource(ResourceIds.sourceIconDescription),
            modifier =
                    SizeKt
                            .f(
                                    Modifier.padding(all = SpacingTokens.spacing32),
                                    0.0f,
                                    1,
                                    null,
                            ),
    )
}
