package com.alpha.showcase.ui.sourcelist

/**
 * Singleton whose equality holds for any instance of this class. This matches the constant hash
 * code.
 */
object EditAction : SourceLabel(
      // The label text and the toString output are both "Edit".
   "Edit") {

   override fun equals(other: Any?): Boolean {
      if (this !== other) {
         if (other is EditAction) {
            return true
         } else {
            return false
         }
      } else {
         return true
      }
   }

   override fun hashCode(): Int {
      return -1131089271
   }

   override fun toString(): String {
      return "Edit"
   }
}
