/*
 * Holds ready-made composable lambdas as values on one object, so callers can pass them straight
 * into content slots instead of writing them inline. Each lambda shows a single Text, taken from a
 * string resource or the literal "OK", except one that hosts SubscriptionScreen.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alpha.showcase.R
import com.alpha.showcase.ui.dialog.SubscriptionScreen
import androidx.compose.ui.res.stringResource

object AboutViewComposables {

    /**
     * The RowScope receiver lets this lambda fill a slot whose content is laid out in a row, as
     * button content is.
     */
    val textLambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.restore)
        )
    }

    val okButton0Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "OK"
        )
    }

    val okButton1Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "OK"
        )
    }

    val titleTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.StartView_title_text)
        )
    }

    /**
     * The fixed 300 dp width holds SubscriptionScreen to that width whatever the size of its
     * parent.
     */
    val subscriptionBoxLambda: @Composable () -> Unit = {
        Box(Modifier.width(300.dp)) {
            SubscriptionScreen()
        }
    }

    val okButton2Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "OK"
        )
    }

    val textLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.ImportSongsView_paste_text)
        )
    }

    val textLambda3: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.delete_all_songs)
        )
    }

    /**
     * fillMaxWidth makes the text span the full width of its parent rather than shrinking to its
     * own size.
     */
    val sizedTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.song_not_found),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
