/*
 * Holds composable lambdas as vals of one object, so each is built once when the object is first
 * used and callers pass the same instance on every recomposition instead of a new lambda. Each
 * fills a slot of a Material3 component: a label, title, icon, button content or a scrolling list
 * of limits. Most read localized text through stringResource with ResourceIds, and a few use fixed
 * literals. They share no state and need no call order beyond being run inside composition.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alpha.showcase.ResourceIds

// Composable lambdas of the GitHub config page that capture nothing.
internal object GithubConfigPageSingletons {

    /**
     * The string is looked up when the lambda runs, not when the object is built, so a locale
     * change shows up on the next composition.
     */
    val aboutAppText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.about_app))
    }

    val donationText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.donation))
    }

    val followAppText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.follow_app))
    }

    val labelForAccessTokenText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.label_for_access_token))
    }

    /**
     * The two strings are joined with no separator, so any space or line break between them must
     * come from the resources themselves.
     */
    val whatAndWhyTokenText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.what_token) + stringResource(ResourceIds.why_token))
    }

    val accessTokenLabelText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.access_token_label))
    }

    /**
     * Fixed English literal rather than a resource, set in bold.
     */
    val accessTokenTitle: @Composable () -> Unit = {
        Text("Access Token", style = TextStyle(fontWeight = FontWeight.Bold))
    }

    val emptyText: @Composable () -> Unit = {
        Text("")
    }

    /**
     * The second argument is the content description that accessibility services read for the
     * icon.
     */
    val githubTokenIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Key, "Github Access Token")
    }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons; maxLines = 1 keeps the
     * label from wrapping.
     */
    val saveButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.save_button), maxLines = 1)
    }

    val okButtonContent: @Composable RowScope.() -> Unit = {
        Text("OK")
    }

    /**
     * fillMaxWidth gives the text the full width, so TextAlign.Center centers it across the slot
     * and not just within its own width.
     */
    val tokenRuleText: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.token_rule),
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

    val limitationsColumn: @Composable () -> Unit = {
        Column(Modifier.padding(8.dp).verticalScroll(rememberScrollState())) {
            // A thin gray line at 30% alpha, mirrored at the bottom, frames the list.
            HorizontalDivider(thickness = 0.5.dp, color = Color.Gray.copy(alpha = 0.3f))
            Spacer(Modifier.height(16.dp))
            Text(stringResource(ResourceIds.limitation_1))
            Spacer(Modifier.height(8.dp))
            Text(stringResource(ResourceIds.limitation_2))
            Spacer(Modifier.height(8.dp))
            Text(stringResource(ResourceIds.limitation_3))
            Spacer(Modifier.height(8.dp))
            Text(stringResource(ResourceIds.limitation_4))
            Spacer(Modifier.height(8.dp))
            Text(stringResource(ResourceIds.limitation_5))
            Spacer(Modifier.height(8.dp))
            Text(stringResource(ResourceIds.limitation_6))
            Spacer(Modifier.height(8.dp))
            Text(stringResource(ResourceIds.limitation_7))
            // Uses 16 dp at both ends and 8 dp between the seven items.
            Spacer(Modifier.height(16.dp))
            HorizontalDivider(thickness = 0.5.dp, color = Color.Gray.copy(alpha = 0.3f))
        }
    }
}
