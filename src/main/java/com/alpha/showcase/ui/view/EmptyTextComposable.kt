/*
 * Renders an empty Material 3 Text behind the untyped two-argument function interface, so it can
 * be wrapped as a composable lambda. invoke casts its arguments to Composer and Number and hands
 * them to render, which skips the group or runs the content inside optional trace markers.
 */
package com.alpha.showcase.ui.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object EmptyTextComposable : Function2<Any?, Any?, Any?> {
   private val content: @Composable () -> Unit = { Text("") }

   fun render(composer: Composer, changed: Int) {
      // Drawing is skipped only when (changed & 3) equals 2 and composer.skipping is true.
      // Otherwise the text draws.
      if ((changed and 3) != 2 || !composer.skipping) {
         if (isTraceInProgress()) {
            traceEventStart(605853737, changed, -1, "com.alpha.showcase.ui.view.ComposableSingletons\$WidgetKt.lambda\$605853737.<anonymous> (Widget.kt:81)")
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
      // A non-Composer first argument or a non-Number second argument fails here with
      // ClassCastException.
      this.render(composer as Composer, (changed as Number).toInt())
      return Unit
   }
}
