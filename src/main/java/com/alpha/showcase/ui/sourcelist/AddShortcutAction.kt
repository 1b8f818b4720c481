package com.alpha.showcase.ui.sourcelist

/**
 * Singleton whose equality holds for any instance of this class. This matches the constant hash
 * code.
 */
object AddShortcutAction : SourceLabel(
      // This label text differs from the toString output "AddShortcut".
   "Add ShortCut") {

   override fun equals(other: Any?): Boolean {
      if (this !== other) {
         if (other is AddShortcutAction) {
            return true
         } else {
            return false
         }
      } else {
         return true
      }
   }

   override fun hashCode(): Int {
      return -849951064
   }

   override fun toString(): String {
      return "AddShortcut"
   }
}
