package com.alpha.showcase.ui.play

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The grid mode's layout state: [gridState] scrolls the grid, and the focused item is the first one
 * the grid shows (null until the grid is laid out). [ringThickness] is kept as the caller gives it;
 * nothing here reads it.
 */
class GridFocusController(
    val gridState: LazyGridState,
    val itemWidth: Dp,
    val itemHeight: Dp,
    val ringThickness: Dp,
    val outerPadding: PaddingValues,
    val edgePadding: Arrangement.HorizontalOrVertical,
) {
    val focusedIndex: State<Int?> = derivedStateOf { gridState.layoutInfo.visibleItemsInfo.firstOrNull()?.index }

    val currentIndex: Int
        get() = focusedIndex.value ?: gridState.firstVisibleItemIndex
}

@Composable
fun rememberGridFocusController(
    gridStateOwner: LazyGridState,
    itemWidth: Dp,
    itemHeight: Dp,
    ringThickness: Dp,
    outerPadding: PaddingValues,
    edgePadding: Arrangement.HorizontalOrVertical,
): GridFocusController = remember(gridStateOwner, itemWidth, itemHeight, ringThickness, outerPadding, edgePadding) {
    GridFocusController(gridStateOwner, itemWidth, itemHeight, ringThickness, outerPadding, edgePadding)
}

/**
 * [itemCount] cells of the controller's size in as many columns as fit, each filled by [content] for its
 * index; the caller marks the focused one.
 */
@Composable
fun GridLayout(
    controller: GridFocusController,
    modifier: Modifier = Modifier,
    itemCount: Int,
    content: @Composable (index: Int) -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(controller.itemWidth),
        modifier = modifier,
        state = controller.gridState,
        contentPadding = controller.outerPadding,
        verticalArrangement = controller.edgePadding,
        horizontalArrangement = controller.edgePadding,
    ) {
        items(itemCount) { index ->
            Box(Modifier.height(controller.itemHeight)) {
                content(index)
            }
        }
    }
}
