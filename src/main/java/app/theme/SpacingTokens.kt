/*
 * Holds the app's fixed spacing sizes in dp as one shared object. Each value is set once in the
 * init block and read through its getter, and the role-named values at the end reuse those sizes
 * instead of holding their own.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SpacingTokens {

    private val spacing4: Dp
    private val spacing64: Dp



     val spacing140: Dp
        get() {
        return field
    }

     val spacing100: Dp
        get() {
        return field
    }

     val spacingDefault: Dp
        get() {
        return field
    }

     val spacing16: Dp
        get() {
        return field
    }


     val spacing8: Dp
        get() {
        return field
    }


     val spacing32: Dp
        get() {
        return field
    }

    val spacing96: Dp
        get() {
        return field
    }






     val spacing12: Dp
        get() {
        return field
    }

    init {
        spacing4 = 4.dp;
        spacing8 = 8.dp;
        spacing16 = 16.dp;
        spacing32 = 32.dp;
        spacing64 = 64.dp;
        spacing96 = 96.dp;
        // spacingDefault copies spacing16, so this line must stay after that assignment; it holds
        // 16.dp.
        spacingDefault = spacing16;
        spacing100 = 100.dp;
        spacing140 = 140.dp;
        spacing12 = 12.dp;
    }

    // Named by the config pages: the field corner and padding, and the progress indicator's size.
    val cornerRadius: Dp get() = spacing12
    val mediumPadding: Dp get() = spacing12
    /**
     * contentPadding follows spacingDefault, so changing the default changes this padding too.
     */
    val contentPadding: Dp get() = spacingDefault
    val indicatorSize: Dp get() = spacing16
}
