/*
 * Exposes five composable lambdas as Function2 values on a singleton: title text, empty text,
 * enter icon, go-up text and go-up icon. The static initializer builds each one once by wrapping a
 * render object with composableLambdaInstance, passing false for its tracked argument, and each
 * getter returns the stored instance.
 */
package com.alpha.showcase.ui.view;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class WidgetComposables {
   @NotNull
   public static final WidgetComposables INSTANCE = new WidgetComposables();
   @NotNull
   private static Function2 titleText;
   @NotNull
   private static Function2 emptyText;
   @NotNull
   private static Function2 enterIcon;
   @NotNull
   private static Function2 goUpText;
   @NotNull
   private static Function2 goUpIcon;

   @NotNull
   public final Function2 getTitleText() {
      return titleText;
   }

   @NotNull
   public final Function2 getGoUpIcon() {
      return goUpIcon;
   }

   @NotNull
   public final Function2 getEnterIcon() {
      return enterIcon;
   }

   @NotNull
   public final Function2 getEmptyText() {
      return emptyText;
   }

   @NotNull
   public final Function2 getGoUpText() {
      return goUpText;
   }

   static {
      // Each key equals the one the wrapped object passes to traceEventStart; these fields are
      // assigned nowhere else.
      titleText = ComposableLambdaKt.composableLambdaInstance(-342635992, false, TitleTextComposable.INSTANCE);
      emptyText = ComposableLambdaKt.composableLambdaInstance(605853737, false, EmptyTextComposable.INSTANCE);
      enterIcon = ComposableLambdaKt.composableLambdaInstance(1950801676, false, EnterIconComposable.INSTANCE);
      goUpText = ComposableLambdaKt.composableLambdaInstance(678799810, false, GoUpTextComposable.INSTANCE);
      goUpIcon = ComposableLambdaKt.composableLambdaInstance(1515785055, false, GoUpIconComposable.INSTANCE);
   }
}
