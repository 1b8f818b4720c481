/*
 * Shows a modal grid of source types, each drawn as an icon above its type name, and reports the
 * user's pick through a callback. SourceTypeDialog walks sourceTypeIcons in order and renders one
 * Item per pair. A tap passes that pair's SourceType back, while dismissing the dialog passes
 * null. Item picks the icon's tint by checking its drawable id against highlightedIconIds, so both
 * lists must use the same DrawableIds value for an icon to keep its own colors.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.theme.SpacingTokens

import com.alpha.showcase.DrawableIds

import sources.SourceType

/**
 * The order here is the grid's order, left to right and then top to bottom. A SourceType left out
 * of this list cannot be chosen from the dialog. Each drawable id is also the key looked up in
 * highlightedIconIds.
 */
val sourceTypeIcons: List<Pair<SourceType, Int>> = listOf(
    SourceType.LOCAL to DrawableIds.firstSourceIcon,
    SourceType.SMB to DrawableIds.secondSourceIcon,
    SourceType.FTP to DrawableIds.thirdSourceIcon,
    SourceType.SFTP to DrawableIds.fourthSourceIcon,
    SourceType.WEBDAV to DrawableIds.fifthSourceIcon,
    SourceType.TMDB to DrawableIds.sixthSourceIcon,
    SourceType.GITHUB to DrawableIds.seventhSourceIcon,
    SourceType.UNSPLASH to DrawableIds.eighthSourceIcon,
    SourceType.GITEE to DrawableIds.ninthSourceIcon,
    SourceType.PEXELS to DrawableIds.tenthSourceIcon,
    SourceType.IMMICH to DrawableIds.eleventhSourceIcon,
    SourceType.WEIBO to DrawableIds.twelfthSourceIcon,
    SourceType.ALBUM to DrawableIds.thirteenthSourceIcon,
    SourceType.S3 to DrawableIds.fourteenthSourceIcon,
    SourceType.RSS to DrawableIds.fifteenthSourceIcon
)

// Icons drawn without a tint, keeping their own colors.
val highlightedIconIds: List<Int> = listOf(
    DrawableIds.sixthSourceIcon,
    DrawableIds.firstExtraIcon,
    DrawableIds.secondExtraIcon,
    DrawableIds.thirdExtraIcon,
    DrawableIds.fourthExtraIcon,
    DrawableIds.eleventhSourceIcon,
    DrawableIds.tenthSourceIcon,
    DrawableIds.twelfthSourceIcon,
    DrawableIds.fifteenthSourceIcon
)

@Composable
fun SourceTypeDialog(
    onSourceSelected: (SourceType?) -> Unit = {}
) {
    // Dismissal reports null, so the callback must treat null as a cancel. With the platform
    // default width turned off, the Surface's wrapped content and outer padding set the dialog's
    // width instead.
    Dialog(
        onDismissRequest = {onSourceSelected.invoke(null)},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            modifier = Modifier
                .padding(SpacingTokens.spacing16)
                .wrapContentSize(),
            shape = MaterialTheme.shapes.medium,
            tonalElevation = 5.dp,
            shadowElevation = 9.dp,
        ) {
            // Adaptive cells fit as many 100dp columns as the width allows, so the 400dp cap
            // allows at most four. Once the 15 tiles grow past 300dp tall, the grid scrolls.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(100.dp),
                modifier = Modifier
                    .sizeIn(maxWidth = 400.dp, maxHeight = 300.dp),
                contentPadding = PaddingValues(SpacingTokens.spacing8)
            ) {
                // Each tile's click lambda captures its own pair, so a tap reports that tile's
                // type.
                items(sourceTypeIcons.size) { index ->
                    val item = sourceTypeIcons[index]
                    Item(
                        res = item,
                        onClick = {
                            onSourceSelected.invoke(item.first)
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun Item(
    res: Pair<SourceType, Int>,
    onClick: () -> Unit = {}
) {
    // Passing onClick makes the whole tile, icon and label together, one click target. The
    // transparent color lets the dialog surface show through, and the 12dp shape bounds the press
    // feedback.
    Surface(
        onClick = onClick,
        modifier = Modifier.padding(SpacingTokens.spacing8),
        shape = RoundedCornerShape(12.dp),
        color = Color.Transparent
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The type name also serves as the content description, so screen readers announce the
            // same label shown below the icon.
            Icon(
                painter = painterResource(res.second),
                contentDescription = res.first.typeName,
                modifier = Modifier.size(48.dp),
                tint = if (res.second in highlightedIconIds) {
                    Color.Unspecified
                } else {
                    // Other icons take the surrounding content color, so they follow the dialog
                    // surface's theme.
                    LocalContentColor.current
                }
            )
            Text(
                text = res.first.typeName,
                modifier = Modifier.padding(SpacingTokens.spacing8),
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
        }
    }
}
