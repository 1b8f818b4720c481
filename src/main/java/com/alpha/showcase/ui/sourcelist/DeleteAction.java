package com.alpha.showcase.ui.sourcelist;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Singleton whose equality holds for any instance of this class. This matches the constant hash
 * code.
 */
public final class DeleteAction extends SourceLabel {
   @NotNull
   public static final DeleteAction INSTANCE = new DeleteAction();

   private DeleteAction() {
      // The label text and the toString output are both "Delete".
      super("Delete", null);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof DeleteAction) {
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
      return -377690518;
   }

   @NotNull
   @Override
   public String toString() {
      return "Delete";
   }
}
