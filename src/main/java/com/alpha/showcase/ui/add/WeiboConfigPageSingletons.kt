/*
 * Holds fixed Compose UI fragments for a Weibo source configuration screen: a bold page title, a
 * "Weibo" hint, a "User ID" label, check icons and labels for the original and retweet choices, a
 * help card on finding a user id, and a confirm-button label. Each fragment is a val in an object,
 * so one lambda instance is built once and the same instance is passed wherever it is used.
 * Display text comes from ResourceIds where it is localized; a few labels and icon descriptions
 * are literal strings.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.ui.view.HintText

internal object WeiboConfigPageSingletons {
    /**
     * Page title, read from ResourceIds.pageTitle and drawn bold through an explicit TextStyle.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.pageTitle),
            style = TextStyle(fontWeight = FontWeight.Bold)
        )
    }

    val `lambda-2`: @Composable () -> Unit = {
        HintText(text = "Weibo")
    }

    val `lambda-3`: @Composable () -> Unit = {
        Text(
            text = "User ID",
        )
    }

    /**
     * Check icon sized to FilterChipDefaults.IconSize so it matches the chip's own icon slot; its
     * contentDescription names the original-weibo choice.
     */
    val `lambda-4`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = "Select original weibo",
            modifier = Modifier.size(FilterChipDefaults.IconSize)
        )
    }

    val `lambda-5`: @Composable () -> Unit = {
        Text(text = stringResource(ResourceIds.originalWeibo))
    }

    /**
     * Same check icon and size as lambda-4, but with a contentDescription for the retweet choice.
     */
    val `lambda-6`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = "Select retweet weibo",
            modifier = Modifier.size(FilterChipDefaults.IconSize)
        )
    }

    val `lambda-7`: @Composable () -> Unit = {
        Text(text = stringResource(ResourceIds.retweetWeibo))
    }

    // Card content explaining where to find the user id
    val `lambda-8`: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(
            8.dp
        )) {
            // Heading line in titleMedium; the three hint lines below use the smaller bodySmall
            // style and the muted onSurfaceVariant color.
            Text(
                text = stringResource(ResourceIds.userIdHintTitle),
                style = MaterialTheme.typography.titleMedium
            )

            Text(
                text = stringResource(ResourceIds.userIdHintFirst),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )

            Text(
                text = stringResource(ResourceIds.userIdHintSecond),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )

            Text(
                text = stringResource(ResourceIds.userIdHintThird),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )

            MaterialTheme {
                val url = "https://weibo.example/u/0000000000"
                // url is passed as both linkText and url, so the text shown as the link and the
                // link's target are the same string.
                TextWithHyperlink(
                    fullText = stringResource(ResourceIds.userIdExample),
                    linkText = url,
                    url = url
                )
            }
        }
    }

    /**
     * Receives RowScope, so it fills a row-based content slot; maxLines = 1 keeps the confirm
     * label on a single line.
     */
    val `lambda-9`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(ResourceIds.confirmButton), maxLines = 1)
    }
}
