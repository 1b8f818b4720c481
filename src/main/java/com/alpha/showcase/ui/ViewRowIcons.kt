/*
 * Builds a 24 dp outlined row-layout vector icon lazily: the first read of viewRow constructs the
 * ImageVector and stores it in a file-level cache, and later reads return that instance. The
 * single path draws an outer rectangle with three stacked horizontal bands inside it.
 */
package com.alpha.showcase.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until viewRow is first read.
 */
private var viewRowCache: ImageVector? = null

/** The outlined view row icon, built on first use and cached. */
val viewRow: ImageVector
    get() {
        viewRowCache?.let { return it }
        // The 24 by 24 viewport matches the 24 dp size, so path coordinates map one-to-one to dp.
        return ImageVector.Builder(
            name = "Outlined.ViewRow",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1f,
            ) {
                // Outer rectangle spanning x 5 to 19 and y 3 to 21.
                moveTo(5f, 21f)
                horizontalLineTo(19f)
                verticalLineTo(3f)
                horizontalLineTo(5f)
                verticalLineTo(21f)
                close()
                // Each band spans x 7 to 17 and is about 3.33 tall with 2-unit gaps; they are
                // traced in the opposite direction to the outer rectangle, so under the default
                // non-zero fill they become holes.
                moveTo(17f, 15.67f)
                verticalLineTo(19f)
                horizontalLineTo(7f)
                verticalLineTo(15.67f)
                horizontalLineTo(17f)
                moveTo(17f, 10.33f)
                verticalLineTo(13.67f)
                horizontalLineTo(7f)
                verticalLineTo(10.33f)
                horizontalLineTo(17f)
                moveTo(17f, 5f)
                verticalLineTo(8.33f)
                horizontalLineTo(7f)
                verticalLineTo(5f)
                horizontalLineTo(17f)
            }
        }.build().also { viewRowCache = it }
    }
