/*
 * Supplies composable lambdas for the Unsplash configuration page: plain Text for the intro, link,
 * key and note strings, plus a button label. Each one reads its string through ResourceIds when it
 * is composed, so the text follows the current resource configuration.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.ResourceIds

/** Reusable composable content for the Unsplash configuration page. */
object UnsplashConfigPageComposableSingletons {

    val firstContent: @Composable () -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.introText
            )
        )
    }

    val linkContent: @Composable () -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.linkText
            )
        )
    }

    val keyContent: @Composable () -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.keyText
            )
        )
    }

    val noteContent: @Composable () -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.noteText
            )
        )
    }

    /**
     * Like the other pages' button labels, this uses a RowScope receiver for a row slot and
     * maxLines = 1 so the label does not wrap.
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
