/*
 * Renders a bold title whose text comes from the string resource ResourceIds.title, behind the
 * untyped two-argument function interface. invoke casts its arguments and forwards them to render,
 * which either skips the group or draws the text between optional trace events.
 */
package com.alpha.showcase.ui.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.alpha.showcase.ResourceIds

internal object TitleTextComposable : Function2<Any?, Any?, Any?> {
   /**
    * stringResource reads the current resources during composition, so this content only works
    * when called with a live composer, as render does.
    */
   private val content: @Composable () -> Unit = {
      Text(stringResource(ResourceIds.title), style = TextStyle(fontWeight = FontWeight.Bold))
   }

   fun render(composer: Composer, changed: Int) {
      // Drawing is skipped only when (changed & 3) equals 2 and composer.skipping is true. For
      // example, changed values 0 and 1 always draw.
      if ((changed and 3) != 2 || !composer.skipping) {
         if (isTraceInProgress()) {
            traceEventStart(-342635992, changed, -1, "com.alpha.showcase.ui.view.ComposableSingletons\$WidgetKt.lambda\$-342635992.<anonymous> (Widget.kt:70)")
         }

         @Suppress("UNCHECKED_CAST")
         (content as (Composer, Int) -> Unit)(composer, 6)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      } else {
         // Example: changed 6 gives 6 & 3 = 2, so when composer.skipping is also true the title is
         // left as it was.
         composer.skipToGroupEnd()
      }
   }

   override fun invoke(composer: Any?, changed: Any?): Any? {
      this.render(composer as Composer, (changed as Number).toInt())
      return Unit
   }
}
