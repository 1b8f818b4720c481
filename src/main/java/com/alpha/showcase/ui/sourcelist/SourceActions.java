package com.alpha.showcase.ui.sourcelist;

import android.os.Build;

import com.alpha.showcase.app.App;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * The list is fixed at class load, so later changes to shortcut support are not reflected. Edit is
 * always first and Delete always last.
 */
public abstract class SourceActions {
   // The shortcut entry is offered only from API 26 and when the app allows shortcuts.
   @NotNull
   private static final List actions = Build.VERSION.SDK_INT >= 26 && !App.Companion.isShortcutUnsupported() ? CollectionsKt.listOf(new SourceLabel[]{EditAction.INSTANCE, AddShortcutAction.INSTANCE, DeleteAction.INSTANCE}) : CollectionsKt.listOf(new SourceLabel[]{EditAction.INSTANCE, DeleteAction.INSTANCE});

   @NotNull
   public static final List getActions() {
      return actions;
   }
}
