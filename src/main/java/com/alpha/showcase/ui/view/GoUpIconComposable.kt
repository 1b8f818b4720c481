/*
 * Renders an upward-arrow Material icon with the content description "Go up", exposed through the
 * untyped two-argument function interface. invoke unboxes the change flags and forwards them to
 * render, which either calls skipToGroupEnd or draws the icon with trace start and end around it
 * while tracing is active.
 */
package com.alpha.showcase.ui.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object GoUpIconComposable : Function2<Any?, Any?, Any?> {
   private val content: @Composable () -> Unit = { Icon(Icons.Filled.ArrowUpward, "Go up") }

   fun render(composer: Composer, changed: Int) {
      // Drawing is skipped only when (changed & 3) equals 2 and composer.skipping is true.
      // Otherwise the icon draws.
      if ((changed and 3) != 2 || !composer.skipping) {
         if (isTraceInProgress()) {
            traceEventStart(1515785055, changed, -1, "com.alpha.showcase.ui.view.ComposableSingletons\$WidgetKt.lambda\$1515785055.<anonymous> (Widget.kt:309)")
         }

         // The parameterless composable is called through a cast to a (Composer, Int) function,
         // passing the caller's composer so the icon is emitted into its composition.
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
