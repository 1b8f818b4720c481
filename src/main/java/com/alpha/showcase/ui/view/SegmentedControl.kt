/*
 * Draws a horizontal row of outlined buttons, one per item, joined into a single segmented
 * selector. The highlighted index lives in local state. That state is seeded from selectedIndex
 * and replaced whenever the caller passes a new value. A click, or a button gaining focus, updates
 * the state and reports the index through onItemSelection. Each button's modifier, corner shape,
 * border and colors follow from its position in the list and from whether it is selected.
 */
package com.alpha.showcase.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

@Composable
fun SegmentedControl(
    items: List<String>,
    selectedIndex: Int = 0,
    isSizeFixed: Boolean = false,
    width: Dp = 120.dp,
    radius: Int = 20,
    borderColor: Color = MaterialTheme.colorScheme.secondary,
    innerPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onItemSelection: (index: Int) -> Unit,
) {
    // Keyed on the parameter: a different selectedIndex from the caller replaces the remembered
    // state and drops any local choice, while local clicks survive recompositions until that
    // happens.
    var selectedIndex by remember(selectedIndex) { mutableStateOf(selectedIndex) }

    Row(verticalAlignment = Alignment.CenterVertically) {
        items.forEachIndexed { index, item ->
            // Each button is shifted left by its index so adjacent borders overlap;
            // the selected one is drawn on top
            val current: Modifier =
                when (index) {
                    // The branches differ only in horizontal offset; isSizeFixed chooses between
                    // the given width and each button's own content width.
                    0 -> {
                        if (isSizeFixed) {
                            // First button
                            Modifier.width(width)
                                .offset(x = 0.dp, y = 0.dp)
                                .zIndex(if (selectedIndex == index) 1f else 0f)
                        } else {
                            Modifier.wrapContentWidth()
                                .offset(x = 0.dp, y = 0.dp)
                                .zIndex(if (selectedIndex == index) 1f else 0f)
                        }
                    }

                    else -> {
                        // Button n moves n dp left and the border is 1 dp wide, so each adjacent
                        // pair overlaps by exactly 1 dp: index 1 sits at -1 dp and index 2 at -2
                        // dp.
                        if (isSizeFixed) {
                            // Other buttons
                            Modifier.width(width)
                                .offset(x = (-index).dp, y = 0.dp)
                                .zIndex(if (selectedIndex == index) 1f else 0f)
                        } else {
                            Modifier.wrapContentWidth()
                                .offset(x = (-index).dp, y = 0.dp)
                                .zIndex(if (selectedIndex == index) 1f else 0f)
                        }

                    }
                }

            OutlinedButton(
                onClick = { selectedIndex = index; onItemSelection(selectedIndex) },

                modifier = Modifier
                    .then(current)
                    .onFocusChanged { if (it.isFocused) {
                        // Gaining focus also selects the item, so moving focus along the row
                        // changes the selection and calls onItemSelection for each button reached.
                        selectedIndex = index
                        onItemSelection(selectedIndex) } }
                    .focusable(true),
                shape = when (index) {

                    // radius is a percentage of the corner size, and only the outer corners of the
                    // first and last buttons are rounded; with one item, index 0 matches this
                    // branch first, so only its start corners are rounded.
                    0 -> RoundedCornerShape(
                        topStartPercent = radius, topEndPercent = 0, bottomEndPercent = 0, bottomStartPercent = radius
                        )

                    items.size - 1 -> RoundedCornerShape(
                        topStartPercent = 0, topEndPercent = radius, bottomEndPercent = radius, bottomStartPercent = 0
                        )

                    else -> RoundedCornerShape(
                        topStartPercent = 0, topEndPercent = 0, bottomEndPercent = 0, bottomStartPercent = 0
                        )
                },
                border = BorderStroke(
                    color = if (selectedIndex == index) {
                        // The selected border is drawn at full strength and on top through zIndex,
                        // so it shows on the shared overlapping edge; unselected borders use 75%
                        // alpha.
                        borderColor
                    } else {
                        borderColor.copy(alpha = 0.75f)
                    },
                    width = 1.dp),
                colors = if (selectedIndex == index) {
                    // The selected button is filled with borderColor and its label turns to the
                    // primary color; the others stay transparent with a label at 90% alpha.
                    ButtonDefaults.buttonColors(
                        containerColor = borderColor,
                    )
                } else {
                    ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                    )
                },
                contentPadding = innerPadding
            ) {
                Text(
                    text = item,
                    fontWeight = FontWeight.Medium,
                    color =
                        if (selectedIndex == index)
                            MaterialTheme.colorScheme.primary
                        else borderColor.copy(alpha = 0.9f)
                )
            }
        }
    }
}
