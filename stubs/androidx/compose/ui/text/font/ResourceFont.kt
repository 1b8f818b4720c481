// Stands in for Android Compose's Font(resId, weight, style): the res tree holds no font files, so it resolves to the system sans-serif in that weight and style.
package androidx.compose.ui.text.font

import androidx.compose.ui.text.platform.SystemFont

@OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)
fun Font(resId: Int, weight: FontWeight = FontWeight.Normal, style: FontStyle = FontStyle.Normal): Font =
    SystemFont("sans-serif", weight, style)
