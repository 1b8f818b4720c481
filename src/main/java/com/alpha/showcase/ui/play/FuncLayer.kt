/*
 * Provides a collapsible floating action menu for the play screen, plus a fade-only visibility
 * wrapper. A single `isExpanded` state drives four things at once: the toggle arrow's rotation,
 * the background shape, whether the action list is shown, and the content description. The action
 * list is built from the flags of a `Func`, always in the order Close, Style, Refresh, Random.
 * Choosing an action reports a `PlayAction` through `onAction` and then collapses the menu, so the
 * parent only receives actions and never needs to manage the open state.
 */
package com.alpha.showcase.ui.play

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.filled.Style
import com.alpha.showcase.R

/**
 * Applies one tween duration, 400 ms by default, to both the fade in and the fade out, with no
 * size or slide change.
 */
@Composable
fun FadeAnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    durationMillis: Int = 400,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) = AnimatedVisibility(
    visible = visible,
    modifier = modifier,
    enter = fadeIn(animationSpec = tween(durationMillis = durationMillis)),
    exit = fadeOut(animationSpec = tween(durationMillis = durationMillis)),
    content = content,
)

/**
 * The `ColumnScope` receiver is required because the outer column centres itself with
 * `Modifier.align`, which exists only inside a column's scope.
 */
@Composable
fun ColumnScope.FuncLayer(func: Func = rememberFunc(), onAction: (PlayAction) -> Unit = { }) {
    // This is local UI state, so the menu always starts collapsed when `FuncLayer` first enters
    // composition.
    var isExpanded by remember {
        mutableStateOf(false)
    }

    // The arrow turns 90 degrees when expanding, so a right-pointing arrow ends up pointing down,
    // over the same 300 ms as the list animation.
    val rotation by animateFloatAsState(
        targetValue = if (isExpanded) 90f else 0f,
        animationSpec = tween(durationMillis = 300),
        label = "rotation",
    )

    // Keyed on `func`, so the list is rebuilt only when a different `Func` instance is passed. If
    // none of the four flags is set, the list is empty and expanding reveals nothing below the
    // toggle.
    val funcItems = remember(func) {
        buildList<Triple<ImageVector, Int, PlayAction>> {
            if (func.showClose) add(Triple(Icons.Default.Close, R.string.close, PlayAction.Close))
            if (func.showStyle) add(Triple(Icons.Default.Style, R.string.style, PlayAction.Style))
            if (func.showRefresh) add(Triple(Icons.Default.Refresh, R.string.refresh, PlayAction.Refresh))
            if (func.showRandom) add(Triple(Icons.Default.Shuffle, R.string.random, PlayAction.Random))
        }
    }

    // The modifier order matters: the 20 dp padding sits outside the translucent background and
    // the 4 dp padding inside it. When collapsed, the 48 dp button plus 4 dp on each side gives a
    // 56 dp circle, and when expanded the shape switches to 36 dp rounded corners.
    Column(
        modifier = Modifier.align(alignment = Alignment.CenterHorizontally).padding(20.dp)
            .background(
                color = Color.Black.copy(alpha = 0.5f),
                shape = if (isExpanded) RoundedCornerShape(36.dp) else CircleShape,
            ).padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconButton(
            onClick = { isExpanded = !isExpanded },
            modifier = Modifier.size(48.dp).focusable(),
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = when (isExpanded) {
                    true -> "Collapse"
                    false -> "Expand"
                },
                modifier = Modifier.rotate(rotation),
                tint = Color.White.copy(alpha = 0.5f),
            )
        }

        // Expanding from the top and shrinking towards it makes the list grow and retract downward
        // beneath the toggle button.
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically(
                animationSpec = tween(durationMillis = 300),
                expandFrom = Alignment.Top,
            ) + fadeIn(animationSpec = tween(durationMillis = 300)),
            exit = shrinkVertically(
                animationSpec = tween(durationMillis = 300),
                shrinkTowards = Alignment.Top,
            ) + fadeOut(animationSpec = tween(durationMillis = 300)),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // `onAction` runs before `isExpanded` is cleared, so the parent sees the action
                // while the menu is still open, and the menu then collapses.
                funcItems.forEach { (vector, stringId, action) ->
                    IconButton(
                        onClick = {
                            onAction(action)
                            isExpanded = false
                        },
                        modifier = Modifier.size(48.dp).focusable(),
                    ) {
                        Icon(
                            imageVector = vector,
                            contentDescription = stringResource(id = stringId),
                            tint = Color.White.copy(alpha = 0.5f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * A `Func` is built from `flag1` through `flag4` and remembered without keys, so it is created on
 * first composition and then kept unchanged across recompositions.
 */
@Composable
fun rememberFunc(
    flag1: Boolean = false,
    flag2: Boolean = false,
    flag3: Boolean = false,
    flag4: Boolean = false,
    flag5: Boolean = false,
    flag6: Boolean = false,
    flag7: Boolean = false,
    flag8: Boolean = false,
    flag9: Boolean = false
) = remember { Func(flag1, flag2, flag3, flag4) }
