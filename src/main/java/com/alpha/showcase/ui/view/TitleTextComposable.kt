package com.alpha.showcase.ui.view;

import a1.e_2;

import ah.p_2;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import com.alpha.showcase.ResourceIds;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

final class TitleTextComposable implements p_2 {
   public static final TitleTextComposable INSTANCE = new TitleTextComposable();

   public final void render(@Nullable Composer composer, int changed) {
      // Drawing is skipped only when (changed & 3) equals 2 and composer.h() returns true. For
      // example, changed values 0 and 1 always draw.
      if ((changed & 3) != 2 || !composer.h()) {
         // Trace start and end use the same guard, so they stay paired.
         if (ComposerKt.L()) {
            ComposerKt.traceEventStart(-342635992, changed, -1, "com.alpha.showcase.ui.view.ComposableSingletons$WidgetKt.lambda$-342635992.<anonymous> (Widget.kt:70)");
         }

         // The text comes from the ResourceIds.title string resource. The style overrides only the
         // font weight.
         TextKt.c(e_2.a(ResourceIds.title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new TextStyle(0L, 0L, FontWeight.b.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null), composer, 0, 1572864, 65534);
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
