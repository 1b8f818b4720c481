package typeface

import androidx.compose.ui.text.font.FontFamily
import app.theme.TypographyTokens

/** The app's display family (the five weights of its font), from the typography tokens. */
val displayFontFamily: FontFamily get() = TypographyTokens.getFontFamily()
