package com.alpha.showcase.ui.view;

import ah.p_2;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

final class EmptyTextComposable implements p_2 {
   public static final EmptyTextComposable INSTANCE = new EmptyTextComposable();

   public final void render(@Nullable Composer composer, int changed) {
      // Drawing is skipped only when (changed & 3) equals 2 and composer.h() returns true.
      // Otherwise the text draws.
      if ((changed & 3) != 2 || !composer.h()) {
         if (ComposerKt.L()) {
            ComposerKt.traceEventStart(605853737, changed, -1, "com.alpha.showcase.ui.view.ComposableSingletons$WidgetKt.lambda$605853737.<anonymous> (Widget.kt:81)");
         }

         // Draws an empty string, so it takes a text slot but shows nothing visible.
         TextKt.c("", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
         if (ComposerKt.L()) {
            ComposerKt.T();
         }
      } else {
         composer.K();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.render((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
