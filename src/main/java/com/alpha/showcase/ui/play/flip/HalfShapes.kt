/*
 * Provides clipping shapes that keep one half of a component's bounds: top, bottom, left or right.
 * Each outline is a plain rectangle computed from the size given when the outline is built. Each
 * shape is one shared object, and the public getters return that same instance on every call.
 */
package com.alpha.showcase.ui.play.flip

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

private val topHalfShape = object : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // For a 200 by 100 size, this gives the rectangle from y 0 to 50 across the full width.
        return Outline.Rectangle(Rect(0f, 0f, size.width, size.height / 2f))
    }
}

private val bottomHalfShape = object : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Splits at the same midline as the top half, so the two halves meet with no gap or
        // overlap.
        return Outline.Rectangle(Rect(0f, size.height / 2f, size.width, size.height))
    }
}

private val leftHalfShape = object : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        return Outline.Rectangle(Rect(0f, 0f, size.width / 2f, size.height))
    }
}

private val rightHalfShape = object : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // layoutDirection is ignored, so left and right stay the physical sides even in
        // right-to-left layouts.
        return Outline.Rectangle(Rect(size.width / 2f, 0f, size.width, size.height))
    }
}

fun topHalf(): Shape = topHalfShape
fun bottomHalf(): Shape = bottomHalfShape
fun leftHalf(): Shape = leftHalfShape
fun rightHalf(): Shape = rightHalfShape
