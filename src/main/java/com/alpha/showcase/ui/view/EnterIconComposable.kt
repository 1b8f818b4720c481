/*
 * Renders a ChevronRight Material icon, described as "enter" for accessibility, behind the untyped
 * two-argument function interface. invoke casts its arguments and forwards them to render, which
 * either skips the group or calls the content, bracketed by trace events when tracing is on.
 */
package com.alpha.showcase.ui.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object EnterIconComposable : Function2<Any?, Any?, Any?> {
   private val content: @Composable () -> Unit = { Icon(Icons.Filled.ChevronRight, "enter") }

   fun render(composer: Composer, changed: Int) {
      // Drawing is skipped only when (changed & 3) equals 2 and composer.skipping is true.
      // Otherwise the icon draws.
      if ((changed and 3) != 2 || !composer.skipping) {
         if (isTraceInProgress()) {
            // This trace key matches the key WidgetComposables passes when wrapping this object,
            // so the trace events and the registered lambda share one identifier.
            traceEventStart(1950801676, changed, -1, "com.alpha.showcase.ui.view.ComposableSingletons\$WidgetKt.lambda\$1950801676.<anonymous> (Widget.kt:177)")
         }

         @Suppress("UNCHECKED_CAST")
         (content as (Composer, Int) -> Unit)(composer, 6)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      } else {
         composer.skipToGroupEnd()
      }
   }

   override fun invoke(composer: Any?, changed: Any?): Any? {
      this.render(composer as Composer, (changed as Number).toInt())
      return Unit
   }
}
