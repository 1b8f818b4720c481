/*
 * Supplies two composable lambdas for the TMDB configuration page: an intro text and a single-line
 * button label, both read from string resources through ResourceIds.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.ResourceIds

/** Reusable composable content for the TMDB configuration page. */
object TMDBConfigPageComposableSingletons {

    val textContent: @Composable () -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.introText
            )
        )
    }

    /**
     * The RowScope receiver lets this fill a row-based slot such as a button's content.
     */
    val buttonContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(
                    ResourceIds.buttonText
                ),
                maxLines = 1
            )
        }
}
