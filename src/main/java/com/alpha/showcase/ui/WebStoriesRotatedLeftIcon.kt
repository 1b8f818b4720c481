/*
 * Builds a 24-by-24 outlined icon from three black-filled paths the first time
 * webStoriesRotatedLeft is read, then keeps it in a private nullable field so that later reads
 * return that same ImageVector. The getter checks the field, and only on a miss does it run the
 * builder and store the result. The three shapes stack vertically: a short bar at the top, a wider
 * bar below it, and a large rounded frame at the bottom.
 */
package com.alpha.showcase.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Stays null until the first read of webStoriesRotatedLeft, and only that getter assigns it.
 */
private var _webStoriesRotatedLeft: ImageVector? = null

val webStoriesRotatedLeft: ImageVector
    get() {
        val cached = _webStoriesRotatedLeft
        if (cached != null) {
            return cached
        }

        // The viewport matches the default size, so one path unit equals one dp; with autoMirror
        // false, the icon keeps the same orientation in right-to-left layouts.
        val icon =
            ImageVector.Builder(
                name = "Outlined.WebStoriesRotatedLeft",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
                autoMirror = false
            ).apply {
                addPath(
                    pathData = PathBuilder().apply {
                        // The middle bar starts at (4,7), runs right to (20,7), curves up to
                        // (18,5), runs back to (6,5) and curves down to the start. The result is a
                        // strip 16 wide and 2 tall with rounded upper corners.
                        moveTo(4f, 7f)
                        horizontalLineTo(20f)
                        curveTo(20f, 5.9f, 19.1f, 5f, 18f, 5f)
                        horizontalLineTo(6f)
                        curveTo(4.9f, 5f, 4f, 5.9f, 4f, 7f)
                        close()
                    }.nodes,
                    pathFillType = DefaultFillType,
                    name = "",
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1f,
                    stroke = null,
                    strokeAlpha = 1f,
                    strokeLineWidth = 1f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1f
                )
                addPath(
                    pathData = PathBuilder().apply {
                        // The first subpath is a rounded rectangle spanning x 2 to 22 and y 9 to
                        // 22 with corner radius 2. The second subpath, from (20,11), traces the
                        // inner rectangle at x 4 to 20 and y 11 to 20 in the opposite direction.
                        // Under the nonzero default fill, this leaves the inside empty and draws a
                        // frame 2 units thick.
                        moveTo(2f, 11f)
                        verticalLineTo(20f)
                        curveTo(2f, 21.1f, 2.9f, 22f, 4f, 22f)
                        horizontalLineTo(20f)
                        curveTo(21.1f, 22f, 22f, 21.1f, 22f, 20f)
                        verticalLineTo(11f)
                        curveTo(22f, 9.9f, 21.1f, 9f, 20f, 9f)
                        horizontalLineTo(4f)
                        curveTo(2.9f, 9f, 2f, 9.9f, 2f, 11f)
                        close()
                        moveTo(20f, 11f)
                        verticalLineTo(20f)
                        horizontalLineTo(4f)
                        verticalLineTo(11f)
                        horizontalLineTo(20f)
                        close()
                    }.nodes,
                    pathFillType = DefaultFillType,
                    name = "",
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1f,
                    stroke = null,
                    strokeAlpha = 1f,
                    strokeLineWidth = 1f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1f
                )
                addPath(
                    pathData = PathBuilder().apply {
                        // Relative moves from (6,3) draw the top bar. They go right 12 to (18,3),
                        // curve up to (16.5,1.5), go left 9 to (7.5,1.5) and curve back down. This
                        // makes a strip 12 wide and 1.5 tall, narrower than the bar below it.
                        moveTo(6f, 3f)
                        horizontalLineToRelative(12f)
                        curveToRelative(0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
                        horizontalLineToRelative(-9f)
                        curveToRelative(-0.83f, 0f, -1.5f, 0.67f, -1.5f, 1.5f)
                        close()
                    }.nodes,
                    pathFillType = DefaultFillType,
                    name = "",
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1f,
                    stroke = null,
                    strokeAlpha = 1f,
                    strokeLineWidth = 1f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1f
                )
            }.build()

        // Storing the built icon means later reads skip rebuilding the paths.
        return icon.also { _webStoriesRotatedLeft = it }
    }
