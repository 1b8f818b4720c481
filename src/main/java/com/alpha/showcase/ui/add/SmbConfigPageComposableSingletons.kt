/*
 * Supplies fixed composable lambdas for the SMB configuration page, each built once with the
 * object and reused on every composition. Titles and field labels are bold Text read from string
 * resources through ResourceIds, while the sample values go through HintText.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.ui.view.HintText
import protocol.Protocol

/** Reusable composable content for the SMB configuration page. */
object SmbConfigPageComposableSingletons {

    val titleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.smbTitle
            ), style = TextStyle(fontWeight = FontWeight.Bold)
        )
    }

    /**
     * Despite its name, this shows the host field label in bold.
     */
    val labelContent: @Composable () -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.hostLabel
            ), style = TextStyle(fontWeight = FontWeight.Bold)
        )
    }

    /**
     * The sample host is a fixed literal, not read from resources, so it is the same in every
     * locale.
     */
    val ipAddressContent: @Composable () -> Unit = {
        HintText(
            "192.168.1.1"
        )
    }

    /**
     * Shows the bold port label rather than a hint; the port hint itself comes from portContent.
     */
    val hintContent: @Composable () -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.portLabel
            ), style = TextStyle(fontWeight = FontWeight.Bold)
        )
    }

    // Shows the default port as a hint
    val portContent: @Composable () -> Unit = {
        HintText(
            Protocol.SMB.defaultPort.toString()
        )
    }

    val footerContent: @Composable () -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.footerLabel
            ), style = TextStyle(fontWeight = FontWeight.Bold)
        )
    }

    val emptyContent: @Composable () -> Unit = {
        Text(
            text = ""
        )
    }

    /**
     * The RowScope receiver lets this fill a row-based slot such as a button's content, and
     * maxLines = 1 keeps the label on one line.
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
