/*
 * Two share levels, declared as FULL then SAFE, giving ordinals 0 and 1.
 */
package com.alpha.showcase.ui.sourcelist

enum class ShareSecurityLevel {
    FULL,
    SAFE,
}
