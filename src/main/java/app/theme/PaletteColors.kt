package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Holds only static values built once at class load; being abstract, it is never instantiated
 * directly.
 */
object PaletteColors {
    /**
     * The L suffix keeps each literal a positive long: 0xFF000F5EL is 4278194014, while the same
     * digits as an int literal would be negative and sign-extend when widened.
     */
    private val tone01: Color = Color(0xFF000F5E)
    private val tone02: Color = Color(0xFF001E92)
    private val tone03: Color = Color(0xFF002ECC)
    private val tone04: Color = Color(0xFF1546F6)
    private val tone05: Color = Color(0xFF4C80E3)
    private val tone06: Color = Color(0xFFB8C3FF)
    private val tone07: Color = Color(0xFFDDE1FF)
    private val tone08: Color = Color(0xFFECECF4)
    private val tone09: Color = Color(0xFF00036B)
    private val tone10: Color = Color(0xFF000BA6)
    private val tone11: Color = Color(0xFF1026D3)
    private val tone12: Color = Color(0xFF3648EA)
    private val tone13: Color = Color(0xFFBBC2FF)
    private val tone14: Color = Color(0xFFDEE0FF)

    private val tone15: Color = Color(0xFF261900)
    private val tone16: Color = Color(0xFF402D00)
    private val tone17: Color = Color(0xFF5C4200)
    private val tone18: Color = Color(0xFF7A5900)
    private val tone19: Color = Color(0xFFFABD1B)
    private val tone20: Color = Color(0xFFFFDE9C)

    private val tone21: Color = Color(0xFF410001)
    private val tone22: Color = Color(0xFF680003)
    private val tone23: Color = Color(0xFF930006)
    private val tone24: Color = Color(0xFFBA1B1B)
    private val tone25: Color = Color(0xFFFFB4A9)
    private val tone26: Color = Color(0xFFFFDAD4)

    private val tone27: Color = Color(0xFF191C1D)
    private val tone28: Color = Color(0xFF2D3132)
    private val tone29: Color = Color(0xFFC4C7C7)
    private val tone30: Color = Color(0xFFE0E3E3)
    private val tone31: Color = Color(0xFFEFF1F1)
    private val tone32: Color = Color(0xFFFBFDFD)

    private val tone33: Color = Color(0xFF45464F)

    private val tone34: Color = Color(0xFF767680)
    private val tone35: Color = Color(0xFF90909A)
    private val tone36: Color = Color(0xFFC6C5D0)
    private val tone37: Color = Color(0xFFE2E1EC)

    /**
     * The only tone not built through Color(long); it depends on Color.Red and the 0.4f argument, so
     * changing either changes this tone.
     */
    val tone38: Color = Color.Red.copy(alpha = 0.4f)

    private val tone39: Color = Color(0xFF0A2100)

    private val tone40: Color = Color(0xFF193700)
    private val tone41: Color = Color(0xFF2D4F00)
    private val tone42: Color = Color(0xFF456906)
    private val tone43: Color = Color(0xFFB4D18E)
    private val tone44: Color = Color(0xFFD0EEA7)

    private val tone45: Color = Color(0xFF00201D)
    private val tone46: Color = Color(0xFF003732)
    private val tone47: Color = Color(0xFF005049)
    private val tone48: Color = Color(0xFF006A62)
    private val tone49: Color = Color(0xFF7DDACF)
    private val tone50: Color = Color(0xFF99F7EB)

    private val tone51: Color = Color(0xFF331200)
    private val tone52: Color = Color(0xFF542200)
    private val tone53: Color = Color(0xFF763300)
    private val tone54: Color = Color(0xFF994500)
    private val tone55: Color = Color(0xFFFFB78E)
    private val tone56: Color = Color(0xFFFFDCC7)

    private val tone57: Color = Color(0xFF2A0045)
    private val tone58: Color = Color(0xFF43006D)
    private val tone59: Color = Color(0xFF5F2188)
    private val tone60: Color = Color(0xFF7A3BA2)
    private val tone61: Color = Color(0xFFEBBBFF)
    private val tone62: Color = Color(0xFFF6D9FF)

    private val tone63: Color = Color(0xFF3F001D)
    private val tone64: Color = Color(0xFF650032)
    private val tone65: Color = Color(0xFF83214D)
    private val tone66: Color = Color(0xFFA13965)
    private val tone67: Color = Color(0xFFFFB0C8)
    private val tone68: Color = Color(0xFFFFD9E2)
    private val tone69: Color = Color(0xFF001F24)
    private val tone70: Color = Color(0xFF00363D)
    private val tone71: Color = Color(0xFF004E58)
    private val tone72: Color = Color(0xFF006874)
    private val tone73: Color = Color(0xFF4FD8EB)
    private val tone74: Color = Color(0xFF97F0FF)

    /**
     * Getters are not in numeric order; each getToneNN returns the field with the same number, so
     * renaming a field means renaming its getter too.
     */
    fun getTone40(): Color {
        return tone40;
    }

    fun getTone41(): Color {
        return tone41;
    }

    fun getTone42(): Color {
        return tone42;
    }

    fun getTone43(): Color {
        return tone43;
    }

    fun getTone44(): Color {
        return tone44;
    }

    fun getTone27(): Color {
        return tone27;
    }

    fun getTone28(): Color {
        return tone28;
    }

    fun getTone29(): Color {
        return tone29;
    }

    fun getTone30(): Color {
        return tone30;
    }

    fun getTone31(): Color {
        return tone31;
    }

    fun getTone32(): Color {
        return tone32;
    }

    fun getTone51(): Color {
        return tone51;
    }

    fun getTone52(): Color {
        return tone52;
    }

    fun getTone53(): Color {
        return tone53;
    }

    fun getTone54(): Color {
        return tone54;
    }

    fun getTone55(): Color {
        return tone55;
    }

    fun getTone56(): Color {
        return tone56;
    }

    fun getTone64(): Color {
        return tone64;
    }

    fun getTone65(): Color {
        return tone65;
    }

    fun getTone66(): Color {
        return tone66;
    }

    fun getTone67(): Color {
        return tone67;
    }

    fun getTone68(): Color {
        return tone68;
    }

    fun getTone57(): Color {
        return tone57;
    }

    fun getTone58(): Color {
        return tone58;
    }

    fun getTone59(): Color {
        return tone59;
    }

    fun getTone01(): Color {
        return tone01;
    }

    fun getTone60(): Color {
        return tone60;
    }

    fun getTone08(): Color {
        return tone08;
    }

    fun getTone61(): Color {
        return tone61;
    }

    fun getTone02(): Color {
        return tone02;
    }

    fun getTone62(): Color {
        return tone62;
    }

    fun getTone03(): Color {
        return tone03;
    }

    fun getTone21(): Color {
        return tone21;
    }

    fun getTone04(): Color {
        return tone04;
    }

    fun getTone22(): Color {
        return tone22;
    }

    fun getTone06(): Color {
        return tone06;
    }

    fun getTone23(): Color {
        return tone23;
    }

    fun getTone07(): Color {
        return tone07;
    }

    fun getTone24(): Color {
        return tone24;
    }

    fun getTone33(): Color {
        return tone33;
    }

    fun getTone25(): Color {
        return tone25;
    }

    fun getTone34(): Color {
        return tone34;
    }

    fun getTone26(): Color {
        return tone26;
    }

    fun getTone35(): Color {
        return tone35;
    }

    fun getTone45(): Color {
        return tone45;
    }

    fun getTone36(): Color {
        return tone36;
    }

    fun getTone46(): Color {
        return tone46;
    }

    fun getTone37(): Color {
        return tone37;
    }

    fun getTone47(): Color {
        return tone47;
    }

    fun getTone69(): Color {
        return tone69;
    }

    fun getTone48(): Color {
        return tone48;
    }

    fun getTone70(): Color {
        return tone70;
    }

    fun getTone49(): Color {
        return tone49;
    }

    fun getTone71(): Color {
        return tone71;
    }

    fun getTone50(): Color {
        return tone50;
    }

    fun getTone72(): Color {
        return tone72;
    }

    fun getTone15(): Color {
        return tone15;
    }

    fun getTone73(): Color {
        return tone73;
    }

    fun getTone16(): Color {
        return tone16;
    }

    fun getTone74(): Color {
        return tone74;
    }

    fun getTone17(): Color {
        return tone17;
    }

    /**
     * Returns the value computed through t1_2 at class load, not a hex literal.
     */

    fun getTone18(): Color {
        return tone18;
    }

    fun getTone09(): Color {
        return tone09;
    }

    fun getTone19(): Color {
        return tone19;
    }

    fun getTone10(): Color {
        return tone10;
    }

    fun getTone20(): Color {
        return tone20;
    }

    fun getTone11(): Color {
        return tone11;
    }

    fun getTone12(): Color {
        return tone12;
    }

    fun getTone13(): Color {
        return tone13;
    }

    fun getTone14(): Color {
        return tone14;
    }

    fun getTone39(): Color {
        return tone39;
    }

    fun getTone63(): Color {
        return tone63;
    }
}
