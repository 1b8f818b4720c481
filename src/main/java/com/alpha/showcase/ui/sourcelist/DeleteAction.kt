package com.alpha.showcase.ui.sourcelist

/**
 * Singleton whose equality holds for any instance of this class. This matches the constant hash
 * code.
 */
object DeleteAction : SourceLabel(
      // The label text and the toString output are both "Delete".
   "Delete") {

   override fun equals(other: Any?): Boolean {
      if (this !== other) {
         if (other is DeleteAction) {
            return true
         } else {
            return false
         }
      } else {
         return true
      }
   }

   override fun hashCode(): Int {
      return -377690518
   }

   override fun toString(): String {
      return "Delete"
   }
}
