package com.alpha.showcase.ui.view;

import ah.p_2;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

final class GoUpTextComposable implements p_2 {
   public static final GoUpTextComposable INSTANCE = new GoUpTextComposable();

   public final void render(@Nullable Composer composer, int changed) {
      // Drawing is skipped only when (changed & 3) equals 2 and composer.h() returns true.
      // Otherwise the text draws.
      if ((changed & 3) != 2 || !composer.h()) {
         if (ComposerKt.L()) {
            ComposerKt.traceEventStart(678799810, changed, -1, "com.alpha.showcase.ui.view.ComposableSingletons$WidgetKt.lambda$678799810.<anonymous> (Widget.kt:265)");
         }

         // Uses the same "Go up" string as GoUpIconComposable. Change both together.
         TextKt.c("Go up", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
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
