// Stand-in for lottie-compose's size element (Lottie's layout of its drawing, an Android AAR): keeps the width and height it is given and takes no part in layout.
package com.airbnb.lottie.compose

import androidx.compose.ui.Modifier

internal data class LottieAnimationSizeElement(val width: Int, val height: Int) : Modifier.Element
