package com.alpha.showcase.ui.play

import androidx.compose.ui.graphics.j5_2
import androidx.compose.ui.graphics.m4_2
import androidx.compose.ui.graphics.q4_2
import androidx.compose.ui.graphics.w0_2
import androidx.compose.ui.unit.LayoutDirection

import kotlin.math.sqrt

import l1.e_2

import p0.f_2
import p0.i_2
import p0.m_2

internal class CircleRevealShape(
    // 揭示进度 [0..1]
    private val fraction: Float,
    // 揭示的中心点（打包的偏移量）
    private val targetOffset: Long,
) : j5_2 {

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
    override fun a(
        size: Long, // 可绘制区域的尺寸
        layoutDirection: LayoutDirection, // 当前的布局方向（从左到右或从右到左）
        density: e_2, // 当前的显示密度
    ): m4_2 {
        // 计算中心坐标：随进度从目标点移向 m_2.b(size) 给出的位置
        val centerX = Float.fromBits((m_2.b(size) shr 32).toInt()) -
            (Float.fromBits((m_2.b(size) shr 32).toInt()) - Float.fromBits((targetOffset shr 32).toInt())) * (1f - fraction)
        // The center moves linearly: at fraction 0 it is targetOffset, at fraction 1 it is the
        // point unpacked from m_2.b(size). In each packed Long, the high 32 bits hold x and the
        // low 32 bits hold y, both as float bits.
        val centerY = Float.fromBits((m_2.b(size) and 0xFFFFFFFFL).toInt()) -
            (Float.fromBits((m_2.b(size) and 0xFFFFFFFFL).toInt()) - Float.fromBits((targetOffset and 0xFFFFFFFFL).toInt())) * (1f - fraction)
        // Repacks with x in the high half and y in the low half, the same layout read above.
        val center = f_2.e((centerY.toRawBits().toLong() and 0xFFFFFFFFL) or (centerX.toRawBits().toLong() shl 32))

        // 计算半径：尺寸对角线的一半乘以进度
        val height = Float.fromBits((size and 0xFFFFFFFFL).toInt())
        val width = Float.fromBits((size shr 32).toInt())
        // Example: a 300×400 size has a diagonal of 500, so the radius is 250 at fraction 1, 125
        // at 0.5, and 0 at 0.
        val radius = sqrt(height * height + width * width) * 0.5f * fraction

        // 使用路径创建一个圆形
        val path = w0_2.a()
        q4_2.a(path, i_2.b(center, radius), null, 2, null)
        return m4_2.a_2(path) // 将路径包装为轮廓对象并返回
    }
}
