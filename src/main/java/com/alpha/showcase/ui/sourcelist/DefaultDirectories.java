/*
 * Holds three Android standard directory names, Downloads, Documents and Pictures in that order,
 * built once at class load and returned unchanged by getDirectories.
 */
package com.alpha.showcase.ui.sourcelist;

import android.os.Environment;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public abstract class DefaultDirectories {
   @NotNull
   private static final List directories = CollectionsKt.listOf(new String[]{Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS, Environment.DIRECTORY_PICTURES});

   @NotNull
   public static final List getDirectories() {
      return directories;
   }
}
