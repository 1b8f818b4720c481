package com.alpha.showcase.ui.play

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.LayoutDirection

import kotlin.math.sqrt

import androidx.compose.ui.unit.Density

internal class CircleRevealShape(
    // 揭示进度 [0..1]
    private val fraction: Float,
    // 揭示的中心点（打包的偏移量）
    private val targetOffset: Long,
) : Shape {

    /**
     * 创建自定义圆形揭示动画的外形轮廓。
     *
     * 该函数根据当前揭示进度和画布尺寸，计算圆形的中心点与半径，
     * 并使用路径对象生成最终的轮廓形状。
     *
     * @param size 当前可绘制区域的尺寸。
     * @param layoutDirection 当前的布局方向（从左到右或从右到左）。
     * @param density 用于计算尺寸转换的显示密度信息。
     * @return 描述当前圆形揭示状态的轮廓对象。
     */
    override fun createOutline(
        size: Size, // 可绘制区域的尺寸
        layoutDirection: LayoutDirection, // 当前的布局方向（从左到右或从右到左）
        density: Density, // 当前的显示密度
    ): Outline {
        // 计算中心坐标：随进度从目标点移向 size.center.packedValue 给出的位置
        val centerX = Float.fromBits((size.center.packedValue shr 32).toInt()) -
            (Float.fromBits((size.center.packedValue shr 32).toInt()) - Float.fromBits((targetOffset shr 32).toInt())) * (1f - fraction)
        // The center moves linearly: at fraction 0 it is targetOffset, at fraction 1 it is the
        // point unpacked from size.center.packedValue. In each packed Long, the high 32 bits hold x and the
        // low 32 bits hold y, both as float bits.
        val centerY = Float.fromBits((size.center.packedValue and 0xFFFFFFFFL).toInt()) -
            (Float.fromBits((size.center.packedValue and 0xFFFFFFFFL).toInt()) - Float.fromBits((targetOffset and 0xFFFFFFFFL).toInt())) * (1f - fraction)
        // Repacks with x in the high half and y in the low half, the same layout read above.
        val center = Offset((centerY.toRawBits().toLong() and 0xFFFFFFFFL) or (centerX.toRawBits().toLong() shl 32))

        // 计算半径：尺寸对角线的一半乘以进度
        val height = size.height
        val width = size.width
        // Example: a 300×400 size has a diagonal of 500, so the radius is 250 at fraction 1, 125
        // at 0.5, and 0 at 0.
        val radius = sqrt(height * height + width * width) * 0.5f * fraction

        // 使用路径创建一个圆形
        val path = Path()
        path.addOval(Rect(center, radius))
        return Outline.Generic(path) // 将路径包装为轮廓对象并返回
    }
}
