package com.alpha.showcase.ui.sourcelist;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Singleton whose equality holds for any instance of this class. This matches the constant hash
 * code.
 */
public final class AddShortcutAction extends SourceLabel {
   @NotNull
   public static final AddShortcutAction INSTANCE = new AddShortcutAction();

   private AddShortcutAction() {
      // This label text differs from the toString output "AddShortcut".
      super("Add ShortCut", null);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof AddShortcutAction) {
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
      return -849951064;
   }

   @NotNull
   @Override
   public String toString() {
      return "AddShortcut";
   }
}
