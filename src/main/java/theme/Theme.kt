package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.PaletteColors
import app.theme.ShapeTokens
import app.theme.SpacingTokens
import app.theme.TypographyTokens
import androidx.compose.ui.platform.LocalContext
import com.alpha.showcase.ui.settings.PreferenceKeys
import com.alpha.showcase.ui.settings.settingsDataStore
import kotlinx.coroutines.flow.map
import androidx.compose.runtime.remember

/** The app's tonal palettes (app.theme.PaletteColors) as Material 3 colour roles, light. */
val lightAppColorScheme: ColorScheme = lightColorScheme(
    primary = PaletteColors.getTone04(),
    onPrimary = Color.White,
    primaryContainer = PaletteColors.getTone07(),
    onPrimaryContainer = PaletteColors.getTone01(),
    inversePrimary = PaletteColors.getTone06(),
    secondary = PaletteColors.getTone12(),
    onSecondary = Color.White,
    secondaryContainer = PaletteColors.getTone14(),
    onSecondaryContainer = PaletteColors.getTone09(),
    tertiary = PaletteColors.getTone18(),
    onTertiary = Color.White,
    tertiaryContainer = PaletteColors.getTone20(),
    onTertiaryContainer = PaletteColors.getTone15(),
    error = PaletteColors.getTone24(),
    onError = Color.White,
    errorContainer = PaletteColors.getTone26(),
    onErrorContainer = PaletteColors.getTone21(),
    background = PaletteColors.getTone32(),
    onBackground = PaletteColors.getTone27(),
    surface = PaletteColors.getTone32(),
    onSurface = PaletteColors.getTone27(),
    surfaceVariant = PaletteColors.getTone37(),
    onSurfaceVariant = PaletteColors.getTone33(),
    inverseSurface = PaletteColors.getTone28(),
    inverseOnSurface = PaletteColors.getTone31(),
    outline = PaletteColors.getTone34(),
    outlineVariant = PaletteColors.getTone36(),
)

/** The same palettes, dark: tone 80 for the accents, tone 10 for the surfaces. */
val darkAppColorScheme: ColorScheme = darkColorScheme(
    primary = PaletteColors.getTone06(),
    onPrimary = PaletteColors.getTone02(),
    primaryContainer = PaletteColors.getTone03(),
    onPrimaryContainer = PaletteColors.getTone07(),
    inversePrimary = PaletteColors.getTone04(),
    secondary = PaletteColors.getTone13(),
    onSecondary = PaletteColors.getTone10(),
    secondaryContainer = PaletteColors.getTone11(),
    onSecondaryContainer = PaletteColors.getTone14(),
    tertiary = PaletteColors.getTone19(),
    onTertiary = PaletteColors.getTone16(),
    tertiaryContainer = PaletteColors.getTone17(),
    onTertiaryContainer = PaletteColors.getTone20(),
    error = PaletteColors.getTone25(),
    onError = PaletteColors.getTone22(),
    errorContainer = PaletteColors.getTone23(),
    onErrorContainer = PaletteColors.getTone26(),
    background = PaletteColors.getTone27(),
    onBackground = PaletteColors.getTone30(),
    surface = PaletteColors.getTone27(),
    onSurface = PaletteColors.getTone30(),
    surfaceVariant = PaletteColors.getTone33(),
    onSurfaceVariant = PaletteColors.getTone36(),
    inverseSurface = PaletteColors.getTone30(),
    inverseOnSurface = PaletteColors.getTone28(),
    outline = PaletteColors.getTone35(),
    outlineVariant = PaletteColors.getTone33(),
)

/**
 * Dark or light as the dark-mode setting says (the general settings' dark_mode key, which App
 * also loads into App.localeFlowHolder: 1 light, 2 dark, anything else follows the system).
 */
@Composable
fun isAppInDarkTheme(): Boolean {
    val context = LocalContext.current
    val darkModeFlow = remember(context) { context.settingsDataStore.data.map { it[PreferenceKeys.darkModeKey] ?: -1 } }
    val darkMode by darkModeFlow.collectAsState(-1)
    return when (darkMode) {
        1 -> false
        2 -> true
        else -> isSystemInDarkTheme()
    }
}

val appColorScheme: ColorScheme
    @Composable get() = if (isAppInDarkTheme()) darkAppColorScheme else lightAppColorScheme

val appShapes: Shapes get() = ShapeTokens.getShapes()

val appTypography: Typography get() = TypographyTokens.getTypeScale()

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = appColorScheme,
        shapes = appShapes,
        typography = appTypography,
        content = content
    )
}

/** The player's theme: the same colours, shapes and type as the rest of the app. */
@Composable
fun ShowcaseTheme(content: @Composable () -> Unit) = AppTheme(content)

/** The neutral palette (tones of the app's grey); Tone40 is the one the palette file lacks. */
object Neutral {
    val Tone10: Color get() = PaletteColors.getTone27()
    val Tone20: Color get() = PaletteColors.getTone28()
    val Tone40: Color = Color(0xFF5C5F60)
    val Tone80: Color get() = PaletteColors.getTone29()
    val Tone90: Color get() = PaletteColors.getTone30()
    val Tone95: Color get() = PaletteColors.getTone31()
    val Tone99: Color get() = PaletteColors.getTone32()
}

/** Sizes the screens share, from the app's spacing tokens. */
object Dimens {
    val cornerRadius: Dp get() = SpacingTokens.cornerRadius
    val textFieldCorner: Dp get() = SpacingTokens.cornerRadius
    val horizontalPadding: Dp get() = SpacingTokens.spacing16
    val verticalPadding: Dp get() = SpacingTokens.spacing12
    val indicatorSize: Dp get() = SpacingTokens.indicatorSize
    val progressSize: Dp get() = SpacingTokens.indicatorSize
    val smallIconSize: Dp get() = SpacingTokens.indicatorSize
}
