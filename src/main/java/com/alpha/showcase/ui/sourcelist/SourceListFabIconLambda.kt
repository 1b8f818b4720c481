package com.alpha.showcase.ui.sourcelist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alpha.showcase.ResourceIds

/**
 * Runs with a RowScope receiver; the icon is announced with sourceIconDescription, like the item
 * background.
 */
internal val SourceListFabIconLambda: @Composable RowScope.() -> Unit = {
    Icon(
            imageVector = c0.a_2.a(z.c_2.a_2.a),
            contentDescription = stringResource(ResourceIds.sourceIconDescription),
    )
}
