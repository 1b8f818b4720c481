package com.alpha.showcase.ui.sourcelist;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Singleton whose equality holds for any instance of this class. This matches the constant hash
 * code.
 */
public final class EditAction extends SourceLabel {
   @NotNull
   public static final EditAction INSTANCE = new EditAction();

   private EditAction() {
      // The label text and the toString output are both "Edit".
      super("Edit", null);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof EditAction) {
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return -1131089271;
   }

   @NotNull
   @Override
   public String toString() {
      return "Edit";
   }
}
