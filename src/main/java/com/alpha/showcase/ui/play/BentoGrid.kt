package com.alpha.showcase.ui.play

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/** One cell of a bento layout: its column and row and how many of each it spans. */
data class BentoItem(val x: Int, val y: Int, val width: Int, val height: Int)

/** A bento layout: cells that tile a grid of [columns] × [rows]. */
data class BentoLayoutInfo(val items: List<BentoItem>) {
    val columns: Int = items.maxOf { it.x + it.width }
    val rows: Int = items.maxOf { it.y + it.height }
}

private fun cells(vararg cells: Int): List<BentoItem> =
    cells.toList().chunked(4).map { (x, y, w, h) -> BentoItem(x, y, w, h) }

fun getLayoutOne(): List<BentoItem> = cells(0, 0, 2, 2, 2, 0, 2, 1, 2, 1, 1, 1, 3, 1, 1, 2, 0, 2, 1, 1, 1, 2, 2, 1)
fun getLayoutTwo(): List<BentoItem> = cells(0, 0, 1, 3, 1, 0, 2, 2, 3, 0, 1, 1, 3, 1, 1, 2, 1, 2, 1, 1, 2, 2, 1, 1)
fun getLayoutThree(): List<BentoItem> = cells(0, 0, 2, 2, 2, 0, 1, 1, 2, 1, 1, 1, 0, 2, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1)
fun getLayoutFour(): List<BentoItem> = cells(0, 0, 2, 2, 2, 0, 1, 1, 3, 0, 1, 1, 2, 1, 2, 1)
fun getLayoutFive(): List<BentoItem> = cells(0, 0, 1, 1, 1, 0, 2, 1, 3, 0, 1, 2, 0, 1, 1, 2, 1, 1, 2, 2, 3, 2, 1, 1)
fun getLayoutSix(): List<BentoItem> = cells(0, 0, 1, 2, 1, 0, 1, 1, 2, 0, 1, 1, 1, 1, 2, 1)
fun getLayoutSeven(): List<BentoItem> =
    cells(0, 0, 2, 1, 2, 0, 2, 2, 0, 1, 1, 2, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 2, 3, 2, 1, 2, 0, 3, 2, 1)

/** The bento styles in BentoMode.bentoStyle order. */
fun bentoLayoutInfos(): List<BentoLayoutInfo> = listOf(
    BentoLayoutInfo(getLayoutOne()),
    BentoLayoutInfo(getLayoutTwo()),
    BentoLayoutInfo(getLayoutThree()),
    BentoLayoutInfo(getLayoutFour()),
    BentoLayoutInfo(getLayoutFive()),
    BentoLayoutInfo(getLayoutSix()),
    BentoLayoutInfo(getLayoutSeven()),
)

/**
 * Lays [layoutInfo]'s cells over the whole space, each cell sized by its spans and showing
 * [content] for its index. Without [bleed] the cells keep a small gap between them.
 */
@Composable
fun BentoGrid(
    layoutInfo: BentoLayoutInfo,
    bleed: Boolean = false,
    modifier: Modifier = Modifier.fillMaxSize(),
    content: @Composable (index: Int, item: BentoItem) -> Unit,
) {
    Layout(
        modifier = modifier,
        content = {
            layoutInfo.items.forEachIndexed { index, item ->
                Box(Modifier.padding(if (bleed) 0.dp else 2.dp).clipToBounds()) { content(index, item) }
            }
        },
    ) { measurables, constraints ->
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        val cellWidth = width / layoutInfo.columns
        val cellHeight = height / layoutInfo.rows
        val placeables = measurables.mapIndexed { index, measurable ->
            val item = layoutInfo.items[index]
            measurable.measure(Constraints.fixed(cellWidth * item.width, cellHeight * item.height))
        }
        layout(width, height) {
            placeables.forEachIndexed { index, placeable ->
                val item = layoutInfo.items[index]
                placeable.place(item.x * cellWidth, item.y * cellHeight)
            }
        }
    }
}
