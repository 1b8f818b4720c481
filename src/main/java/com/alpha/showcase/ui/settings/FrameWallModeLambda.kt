/*
 * Lays out a rows-by-columns grid: an outer container holds one child per row, each row holds one
 * child per column, and each cell draws a remembered random value through BackgroundKt.c. All
 * three levels repeat one sequence on m: m.H(), then m.s or m.r, then policy, locals, hash and
 * modifier pushed through a q5_2 updater, then m.U(key), the body, m.O() and m.v(). These openers
 * and closers nest strictly, so any edit must keep each one matched with its closer in reverse
 * order. FrameWallModeSingletons registers this function under 147789554, the key also passed to
 * w_2.U.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.animation.b_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.c0_2
import androidx.compose.foundation.layout.e0_2
import androidx.compose.foundation.layout.f2_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.o1_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q5_2
import androidx.compose.runtime.w_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.e_2
import androidx.compose.ui.graphics.t1_2
import androidx.compose.ui.node.ComposeUiNode
import corner.h_2
import kotlin.random.Random

internal object FrameWallModeLambda {
  fun drawFrameWallContent(
    box: b_2,
    gridSize: Pair<Int, Int>,
    m: m_2,
    frame: Int,
  ) {
    // Paired with the w_2.T() call at the end; both are guarded by w_2.L(), so neither runs when
    // it returns false.
    if (w_2.L()) w_2.U(147789554, frame, -1, "com.alpha.showcase.ui.settings.ComposableSingletons\$FrameWallModeKt.lambda\$147789554.<anonymous> (FrameWallMode.kt:188)")
    val rows = gridSize.first
    val columns = gridSize.second
    val modifier = androidx.compose.ui.m_2.n
    // Outer column holding one weighted row per grid row
    val columnPolicy = z_2.a(g_2.a.i(), e_2.a.k(), m, 0)
    val columnHash = i_2.b(m, 0).hashCode()
    val columnLocals = m.q()
    val columnModifier = ComposedModifierKt.e(m, modifier)
    val columnNode = ComposeUiNode.u
    val columnFactory = columnNode.a()
    if (m.j() == null) {
      i_2.d()
    }
    m.H()
    if (m.e()) {
      m.s(columnFactory)
    } else {
      m.r()
    }
    val columnUpdater = q5_2.b(m)
    q5_2.e(columnUpdater, columnPolicy, columnNode.c())
    q5_2.e(columnUpdater, columnLocals, columnNode.e())
    val columnSetHash = columnNode.b()
    // The hash is written through t and i only when columnUpdater.e() is true or the value from
    // B() differs, so an unchanged hash triggers no write.
    if (columnUpdater.e() || columnUpdater.B() != columnHash) {
      columnUpdater.t(columnHash)
      columnUpdater.i(columnHash, columnSetHash)
    }
    q5_2.e(columnUpdater, columnModifier, columnNode.d())
    val columnScope = e0_2.a
    m.U(1077980350)
    // With rows = 0 the loop never runs, so 1f / rows is never evaluated and the outer container
    // closes with no children.
    for (row in 0..<rows) {
      // Each row passes 1f / rows, e.g. 0.25 when rows = 4, so four rows pass 1.0 in total.
      val rowModifier = c0_2.a(columnScope, androidx.compose.ui.m_2.n, 1f / rows, false, 2, null)
      val rowPolicy = androidx.compose.foundation.layout.c2_2.b(g_2.a.h(), e_2.a.l(), m, 0)
      val rowHash = i_2.b(m, 0).hashCode()
      val rowLocals = m.q()
      val rowMaterialized = ComposedModifierKt.e(m, rowModifier)
      val rowNode = ComposeUiNode.u
      val rowFactory = rowNode.a()
      if (m.j() == null) {
        i_2.d()
      }
      m.H()
      if (m.e()) {
        m.s(rowFactory)
      } else {
        m.r()
      }
      val rowUpdater = q5_2.b(m)
      q5_2.e(rowUpdater, rowPolicy, rowNode.c())
      q5_2.e(rowUpdater, rowLocals, rowNode.e())
      val rowSetHash = rowNode.b()
      if (rowUpdater.e() || rowUpdater.B() != rowHash) {
        rowUpdater.t(rowHash)
        rowUpdater.i(rowHash, rowSetHash)
      }
      q5_2.e(rowUpdater, rowMaterialized, rowNode.d())
      val rowScope = h2_2.a
      m.U(-1255869105)
      for (col in 0..<columns) {
        val cellBase = androidx.compose.ui.m_2.n
        // Cells use 1f / columns the same way: columns = 3 gives about 0.333 each, and columns = 0
        // skips this loop.
        val cellModifier = f2_2.a(rowScope, cellBase, 1f / columns, false, 2, null)
        val cellPolicy = z_2.a(g_2.a.i(), e_2.a.k(), m, 0)
        val cellHash = i_2.b(m, 0).hashCode()
        val cellLocals = m.q()
        val cellMaterialized = ComposedModifierKt.e(m, cellModifier)
        val cellNode = ComposeUiNode.u
        val cellFactory = cellNode.a()
        if (m.j() == null) {
          i_2.d()
        }
        m.H()
        if (m.e()) {
          m.s(cellFactory)
        } else {
          m.r()
        }
        val cellUpdater = q5_2.b(m)
        q5_2.e(cellUpdater, cellPolicy, cellNode.c())
        q5_2.e(cellUpdater, cellLocals, cellNode.e())
        val cellSetHash = cellNode.b()
        if (cellUpdater.e() || cellUpdater.B() != cellHash) {
          cellUpdater.t(cellHash)
          cellUpdater.i(cellHash, cellSetHash)
        }
        q5_2.e(cellUpdater, cellMaterialized, cellNode.d())
        val cellScope = e0_2.a
        val colorScheme = androidx.compose.material3.l1_2.a.a(m, androidx.compose.material3.l1_2.b)
        m.U(-1224400529)
        // Remembered random tint per cell, recomputed when the grid or cell position changes
        val changed = m.c(rows) or m.c(columns) or m.c(row) or m.c(col)
        // The `or` above evaluates all four m.c calls on every pass; a new value is built when any
        // of them returns true or m.B() still equals m_2.a.a(), otherwise the stored one is
        // reused.
        var cached = m.B()
        if (changed || cached == m_2.a.a()) {
          val colorStart = t1_2.j(colorScheme.h0())
          val colorEnd = t1_2.j(colorScheme.k0())
          val random = Random.Default
          // The second argument is nextFloat() * 0.5f + 0.3f, which lies in [0.3, 0.8); a draw of
          // 0.5 gives 0.55. The first is colorStart or colorEnd, chosen with equal odds.
          cached = t1_2.j(
            t1_2.n(
              listOf(colorStart, colorEnd).random(random).x(),
              random.nextFloat() * 0.5f + 0.3f,
              0f,
              0f,
              0f,
              14,
              null,
            ),
          )
          m.t(cached)
        }
        val provinceColor = (cached as t1_2).x()
        m.O()
        o_2.b(
          BackgroundKt.c(
            o1_2.n(SizeKt.f(cellBase, 0f, 1, null), l1.i_2.A(1)),
            provinceColor,
            h_2.d(l1.i_2.A(3)),
          ),
          m,
          0,
        )
        // Closes the cell opened by m.H(); the m.O() above already closed m.U(-1224400529) before
        // o_2.b drew the cell.
        m.v()
      }
      m.O()
      m.v()
    }
    m.O()
    m.v()
    if (w_2.L()) w_2.T()
  }
}
