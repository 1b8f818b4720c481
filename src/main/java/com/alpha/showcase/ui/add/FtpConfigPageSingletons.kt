/*
 * Supplies fixed composable content for the FTP config form: bold labels for name, host, port and
 * user, hint text for host and port, an empty text and a one-line confirm label. Each value is a
 * lambda built once, when the object is first used, rather than rebuilt at each call site.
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

// Shared composable content used by the FTP config page.
internal object FtpConfigPageSingletons {

    /**
     * Labels read their text through stringResource when composed, so they follow the current
     * locale and configuration.
     */
    val textLambda126: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.nameLabel),
            style = TextStyle(fontWeight = FontWeight.Bold),
        )
    }
    val textLambda150: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.hostLabel),
            style = TextStyle(fontWeight = FontWeight.Bold),
        )
    }
    val hostLambda164: @Composable () -> Unit = {
        HintText("192.168.1.1")
    }
    val textLambda174: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.portLabel),
            style = TextStyle(fontWeight = FontWeight.Bold),
        )
    }
    /**
     * The port hint reads Protocol.FTP.defaultPort at composition, so it always shows that
     * constant's current value.
     */
    val dynamicHostLambda188: @Composable () -> Unit = {
        HintText(Protocol.FTP.defaultPort.toString())
    }
    val textLambda197: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.userLabel),
            style = TextStyle(fontWeight = FontWeight.Bold),
        )
    }
    val emptyTextLambda208: @Composable () -> Unit = {
        Text(text = "")
    }
    /**
     * Uses a RowScope receiver to fit a button content slot, and maxLines = 1 keeps the label on
     * one line.
     */
    val buttonLambda305: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.confirmLabel),
            maxLines = 1,
        )
    }
}
