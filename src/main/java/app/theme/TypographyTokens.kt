/*
 * Builds, once at object initialization, a Material 3 type scale of twelve text styles, a separate
 * Typography that sets only bodyLarge, and a five-font family drawn from one resource id; the
 * getters then hand out these same instances. The init block is the only writer: none of the three
 * vals has an initializer, so init must assign all of them. Each style is assembled from four
 * locals (weight, size, line height, letter spacing) before the Typography calls read them. Slots
 * that a Typography call does not name keep that constructor's defaults.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.TextStyle

import com.alpha.showcase.ViewIds

import androidx.compose.ui.unit.sp

object TypographyTokens {

    /**
     * Sets only bodyLarge, from style0 (Normal, 16 on 24, 0.5 spacing, default family); every
     * other slot is Typography's default.
     */
    private val defaultTypography: Typography
    /**
     * The twelve-style scale; none of its styles names a font family, unlike style0.
     */
    private val typeScale: Typography
    /**
     * Compose picks among its five fonts by the requested weight and style.
     */
    private val fontFamily: FontFamily

    init {

        // Only style0 receives this family; every other style passes null in that position.
        val family = FontFamily.Default

        val fontWeight0 = FontWeight.Normal
        val fontSize0 = 16.sp
        val lineHeight0 = 24.sp
        val letterSpacing0 = 0.5.sp

        val style0 = TextStyle(fontSize = fontSize0, fontWeight = fontWeight0, fontFamily = family, letterSpacing = letterSpacing0, lineHeight = lineHeight0
        )

        // style0 is used only here, as the tenth argument.
        defaultTypography = Typography(
                bodyLarge =
                style0
                )

        // The styles style1 to style4 are all SemiBold with zero letter spacing, shrinking from 32
        // to 22.
        val fontWeight1 = FontWeight.SemiBold
        val fontSize1 = 32.sp
        val lineHeight1 = 40.sp
        // Whole-number letter spacings are Int.sp and fractional ones Double.sp.
        val letterSpacing1 = 0.sp

        // Line height runs 8 above the size here and in style2 and style3 (32/40, 28/36, 24/32);
        // style4 uses 22/28.
        val style1 = TextStyle(fontSize = fontSize1, fontWeight = fontWeight1, letterSpacing = letterSpacing1, lineHeight = lineHeight1
        )


        val fontWeight2 = FontWeight.SemiBold
        val fontSize2 = 28.sp
        val lineHeight2 = 36.sp
        val letterSpacing2 = 0.sp

        val style2 = TextStyle(fontSize = fontSize2, fontWeight = fontWeight2, letterSpacing = letterSpacing2, lineHeight = lineHeight2
        )

        val fontWeight3 = FontWeight.SemiBold
        val fontSize3 = 24.sp
        val lineHeight3 = 32.sp
        val letterSpacing3 = 0.sp

        val style3 = TextStyle(fontSize = fontSize3, fontWeight = fontWeight3, letterSpacing = letterSpacing3, lineHeight = lineHeight3
        )


        val fontWeight4 = FontWeight.SemiBold
        val fontSize4 = 22.sp
        val lineHeight4 = 28.sp
        val letterSpacing4 = 0.sp

        val style4 = TextStyle(fontSize = fontSize4, fontWeight = fontWeight4, letterSpacing = letterSpacing4, lineHeight = lineHeight4
        )


        // style5 and style7 share 16 on 24 and 0.15 spacing; only the weight differs, SemiBold
        // here and Normal there.
        val fontWeight5 = FontWeight.SemiBold
        val fontSize5 = 16.sp
        val lineHeight5 = 24.sp
        val letterSpacing5 = 0.15.sp

        val style5 = TextStyle(fontSize = fontSize5, fontWeight = fontWeight5, letterSpacing = letterSpacing5, lineHeight = lineHeight5
        )

        // style6 and style10 are both 14 on 20 with 0.1 spacing; this one is Bold and style10 is
        // SemiBold.
        val fontWeight6 = FontWeight.Bold
        val fontSize6 = 14.sp
        val lineHeight6 = 20.sp
        val letterSpacing6 = 0.1.sp

        val style6 = TextStyle(fontSize = fontSize6, fontWeight = fontWeight6, letterSpacing = letterSpacing6, lineHeight = lineHeight6
        )


        val fontWeight7 = FontWeight.Normal
        val fontSize7 = 16.sp
        val lineHeight7 = 24.sp
        val letterSpacing7 = 0.15.sp

        val style7 = TextStyle(fontSize = fontSize7, fontWeight = fontWeight7, letterSpacing = letterSpacing7, lineHeight = lineHeight7
        )

        val fontWeight8 = FontWeight.Medium
        val fontSize8 = 14.sp
        val lineHeight8 = 20.sp
        val letterSpacing8 = 0.25.sp

        val style8 = TextStyle(fontSize = fontSize8, fontWeight = fontWeight8, letterSpacing = letterSpacing8, lineHeight = lineHeight8
        )

        // style9 is the only 12-sized style in Bold, and it uses 0.4 spacing where style11 uses
        // 0.5.
        val fontWeight9 = FontWeight.Bold
        val fontSize9 = 12.sp
        val lineHeight9 = 16.sp
        val letterSpacing9 = 0.4.sp

        val style9 = TextStyle(fontSize = fontSize9, fontWeight = fontWeight9, letterSpacing = letterSpacing9, lineHeight = lineHeight9
        )

        val fontWeight10 = FontWeight.SemiBold
        val fontSize10 = 14.sp
        val lineHeight10 = 20.sp
        val letterSpacing10 = 0.1.sp

        val style10 = TextStyle(fontSize = fontSize10, fontWeight = fontWeight10, letterSpacing = letterSpacing10, lineHeight = lineHeight10
        )

        // style11 and style12 match in weight, line height and spacing; only the size differs, 12
        // against 11.
        val fontWeight11 = FontWeight.SemiBold
        val fontSize11 = 12.sp
        val lineHeight11 = 16.sp
        val letterSpacing11 = 0.5.sp

        val style11 = TextStyle(fontSize = fontSize11, fontWeight = fontWeight11, letterSpacing = letterSpacing11, lineHeight = lineHeight11
        )

        val fontWeight12 = FontWeight.SemiBold
        // The smallest size, 11, still pairs with line height 16, like the 12-sized styles.
        val fontSize12 = 11.sp
        val lineHeight12 = 16.sp
        val letterSpacing12 = 0.5.sp

        val style12 = TextStyle(fontSize = fontSize12, fontWeight = fontWeight12, letterSpacing = letterSpacing12, lineHeight = lineHeight12
        )

       // The first three slots stay null; style1 through style12 fill slots four to fifteen in
       // order, so inserting a style shifts every later one.
       typeScale = Typography(headlineLarge = style1,
                headlineMedium = style2, headlineSmall = style3, titleLarge = style4, titleMedium = style5, titleSmall = style6, bodyLarge = style7,
                bodyMedium = style8, bodySmall = style9, labelLarge = style10, labelMedium = style11, labelSmall = style12)


        // All five entries share ViewIds.viewId and differ in weight; the third also passes
        // FontStyle.Italic.
        fontFamily = FontFamily(
                Font(ViewIds.viewId, FontWeight.Light),
                Font(ViewIds.viewId, FontWeight.Normal),
                Font(ViewIds.viewId, FontWeight.Normal,  FontStyle.Italic),
                Font(ViewIds.viewId, FontWeight.Medium),
                Font(ViewIds.viewId, FontWeight.Bold)
        )
    }

    /**
     * Returns the same instance on every call, built once at class load.
     */
    fun getTypeScale(): Typography {
        // Its styles carry no family, so text using them falls back to the default family unless a
        // family is supplied elsewhere.
        return typeScale
    }

    /**
     * Returns the five-font family built in init; nothing in typeScale refers to it, so it reaches
     * text only where a caller passes it.
     */
    fun getFontFamily(): FontFamily {
        return fontFamily
    }
}
