/*
 * Builds the ordered settings menu once at class load from five singleton entries, General through
 * About, and getItems returns that same list on every call.
 */
package com.alpha.showcase.ui.settings;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public abstract class SettingsMenu {
   @NotNull
   private static final List items = CollectionsKt.listOf(new SettingsMenuItem[]{SettingsMenuItem.General.INSTANCE, SettingsMenuItem.Display.INSTANCE, SettingsMenuItem.ScreenSaver.INSTANCE, SettingsMenuItem.Cache.INSTANCE, SettingsMenuItem.About.INSTANCE});

   @NotNull
   public static final List getItems() {
      return items;
   }
}
