/*
 * Builds the Material 3 theme the screens compose inside: light and dark colour schemes mapped
 * from PaletteColors tones, plus shapes and type from the app's token objects. isAppInDarkTheme
 * reads the dark-mode setting from the settings DataStore each composition and picks a scheme, so
 * changing that setting recolours every screen under AppTheme. Neutral and Dimens expose single
 * palette tones and spacing sizes for code that sets colours or sizes directly rather than through
 * MaterialTheme.
 */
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
    primary = Color(PaletteColors.getTone04().toULong()),
    onPrimary = Color.White,
    primaryContainer = Color(PaletteColors.getTone07().toULong()),
    onPrimaryContainer = Color(PaletteColors.getTone01().toULong()),
    inversePrimary = Color(PaletteColors.getTone06().toULong()),
    secondary = Color(PaletteColors.getTone12().toULong()),
    onSecondary = Color.White,
    secondaryContainer = Color(PaletteColors.getTone14().toULong()),
    onSecondaryContainer = Color(PaletteColors.getTone09().toULong()),
    tertiary = Color(PaletteColors.getTone18().toULong()),
    onTertiary = Color.White,
    tertiaryContainer = Color(PaletteColors.getTone20().toULong()),
    onTertiaryContainer = Color(PaletteColors.getTone15().toULong()),
    error = Color(PaletteColors.getTone24().toULong()),
    onError = Color.White,
    errorContainer = Color(PaletteColors.getTone26().toULong()),
    onErrorContainer = Color(PaletteColors.getTone21().toULong()),
    background = Color(PaletteColors.getTone32().toULong()),
    onBackground = Color(PaletteColors.getTone27().toULong()),
    surface = Color(PaletteColors.getTone32().toULong()),
    onSurface = Color(PaletteColors.getTone27().toULong()),
    surfaceVariant = Color(PaletteColors.getTone37().toULong()),
    onSurfaceVariant = Color(PaletteColors.getTone33().toULong()),
    inverseSurface = Color(PaletteColors.getTone28().toULong()),
    inverseOnSurface = Color(PaletteColors.getTone31().toULong()),
    outline = Color(PaletteColors.getTone34().toULong()),
    outlineVariant = Color(PaletteColors.getTone36().toULong()),
)

/** The same palettes, dark: tone 80 for the accents, tone 10 for the surfaces. */
val darkAppColorScheme: ColorScheme = darkColorScheme(
    primary = Color(PaletteColors.getTone06().toULong()),
    onPrimary = Color(PaletteColors.getTone02().toULong()),
    primaryContainer = Color(PaletteColors.getTone03().toULong()),
    onPrimaryContainer = Color(PaletteColors.getTone07().toULong()),
    inversePrimary = Color(PaletteColors.getTone04().toULong()),
    secondary = Color(PaletteColors.getTone13().toULong()),
    onSecondary = Color(PaletteColors.getTone10().toULong()),
    secondaryContainer = Color(PaletteColors.getTone11().toULong()),
    onSecondaryContainer = Color(PaletteColors.getTone14().toULong()),
    tertiary = Color(PaletteColors.getTone19().toULong()),
    onTertiary = Color(PaletteColors.getTone16().toULong()),
    tertiaryContainer = Color(PaletteColors.getTone17().toULong()),
    onTertiaryContainer = Color(PaletteColors.getTone20().toULong()),
    error = Color(PaletteColors.getTone25().toULong()),
    onError = Color(PaletteColors.getTone22().toULong()),
    errorContainer = Color(PaletteColors.getTone23().toULong()),
    onErrorContainer = Color(PaletteColors.getTone26().toULong()),
    background = Color(PaletteColors.getTone27().toULong()),
    onBackground = Color(PaletteColors.getTone30().toULong()),
    surface = Color(PaletteColors.getTone27().toULong()),
    onSurface = Color(PaletteColors.getTone30().toULong()),
    surfaceVariant = Color(PaletteColors.getTone33().toULong()),
    onSurfaceVariant = Color(PaletteColors.getTone36().toULong()),
    inverseSurface = Color(PaletteColors.getTone30().toULong()),
    inverseOnSurface = Color(PaletteColors.getTone28().toULong()),
    outline = Color(PaletteColors.getTone35().toULong()),
    outlineVariant = Color(PaletteColors.getTone33().toULong()),
)

/**
 * Dark or light as the dark-mode setting says (the general settings' dark_mode key, which App
 * also loads into App.localeFlowHolder: 1 light, 2 dark, anything else follows the system).
 */
@Composable
fun isAppInDarkTheme(): Boolean {
    // Only valid inside a composition, as it reads LocalContext.
    val context = LocalContext.current
    // Keyed on the context so the mapped flow is built once per context rather than on every
    // recomposition; an unset key maps to -1.
    val darkModeFlow = remember(context) { context.settingsDataStore.data.map { it[PreferenceKeys.darkModeKey] ?: -1 } }
    // Starts at -1 until the DataStore emits, so the first frames follow the system setting and
    // may switch once the stored value arrives.
    val darkMode by darkModeFlow.collectAsState(-1)
    // For example a stored 2 gives dark whatever the system says, while 0 or an unset key give
    // isSystemInDarkTheme().
    return when (darkMode) {
        1 -> false
        2 -> true
        else -> isSystemInDarkTheme()
    }
}

/**
 * A composable getter, so each read in a composition re-checks the setting rather than holding one
 * scheme.
 */
val appColorScheme: ColorScheme
    @Composable get() = if (isAppInDarkTheme()) darkAppColorScheme else lightAppColorScheme

/**
 * Asks ShapeTokens on every read; nothing is cached here.
 */
val appShapes: Shapes get() = ShapeTokens.getShapes()

/**
 * Likewise asks TypographyTokens on every read.
 */
val appTypography: Typography get() = TypographyTokens.getTypeScale()

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Everything composed in content reads these values through MaterialTheme.colorScheme, shapes
    // and typography.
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
    // Tone10 through Tone99 read palette tones 27 to 32 in order, each on every access; tone 27 is
    // also the dark scheme's background and tone 32 the light one's.
    val Tone10: Color get() = Color(PaletteColors.getTone27().toULong())
    val Tone20: Color get() = Color(PaletteColors.getTone28().toULong())
    // A plain property, fixed once when Neutral is first used, unlike the getters around it.
    val Tone40: Color = Color(0xFF5C5F60)
    val Tone80: Color get() = Color(PaletteColors.getTone29().toULong())
    val Tone90: Color get() = Color(PaletteColors.getTone30().toULong())
    val Tone95: Color get() = Color(PaletteColors.getTone31().toULong())
    val Tone99: Color get() = Color(PaletteColors.getTone32().toULong())
}

/** Sizes the screens share, from the app's spacing tokens. */
object Dimens {
    /**
     * cornerRadius and textFieldCorner read the same token, so changing it changes both.
     */
    val cornerRadius: Dp get() = SpacingTokens.cornerRadius
    val textFieldCorner: Dp get() = SpacingTokens.cornerRadius
    val horizontalPadding: Dp get() = SpacingTokens.spacing16
    val verticalPadding: Dp get() = SpacingTokens.spacing12
    /**
     * indicatorSize, progressSize and smallIconSize all read SpacingTokens.indicatorSize, so one
     * change moves all three.
     */
    val indicatorSize: Dp get() = SpacingTokens.indicatorSize
    val progressSize: Dp get() = SpacingTokens.indicatorSize
    val smallIconSize: Dp get() = SpacingTokens.indicatorSize
}
