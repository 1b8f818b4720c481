/*
 * Holds prebuilt composable lambdas that the add-local-source dialog hands to its slots. Each one
 * reads its text from ResourceIds when it is composed, so the current locale applies. The RowScope
 * receivers let two of them fill button content slots.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.ui.view.HintText

object AddLocalSourceDialogComposables {
    /**
     * Of these lambdas, only the label sets a bold weight.
     */
    val labelTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.labelText),
            style = TextStyle(fontWeight = FontWeight.Bold)
        )
    }

    val buttonTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(ResourceIds.buttonText))
    }

    val helperTextLambda: @Composable () -> Unit = {
        HintText(stringResource(ResourceIds.helperText))
    }

    val confirmTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(ResourceIds.confirmText))
    }
}
