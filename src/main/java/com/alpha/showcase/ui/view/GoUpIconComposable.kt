package com.alpha.showcase.ui.view;

import ah.p_2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import c0.q_2;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

final class GoUpIconComposable implements p_2 {
   public static final GoUpIconComposable INSTANCE = new GoUpIconComposable();

   public final void render(@Nullable Composer composer, int changed) {
      // Drawing is skipped only when (changed & 3) equals 2 and composer.h() returns true.
      // Otherwise the icon draws.
      if ((changed & 3) != 2 || !composer.h()) {
         if (ComposerKt.L()) {
            ComposerKt.traceEventStart(1515785055, changed, -1, "com.alpha.showcase.ui.view.ComposableSingletons$WidgetKt.lambda$1515785055.<anonymous> (Widget.kt:309)");
         }

         // The string "Go up" passed with the icon matches the text drawn by GoUpTextComposable.
         // Change both together.
         IconKt.d(q_2.a(z.c_2.a_2.a), "Go up", null, 0L, composer, 48, 12);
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
