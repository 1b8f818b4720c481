/*
 * Holds a fixed palette of Compose colors as static packed long values and hands them out through
 * static getters, so callers read colors without an instance. Every value is computed once, when
 * the class initializes: the hex tones go through ColorKt.Color's integer form, and one tone goes
 * through the float-component form with an explicit sRGB color space. Each getter returns the same
 * long on every call, and Compose code treats that long as a Color value.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * never through an object.
 */
public abstract class PaletteColors {
    /**
     * The long literal is read as 0xAARRGGBB, so the leading FF makes every hex tone in this class
     * fully opaque; the stored result is Compose's packed color form, not the literal itself.
     */
    private static final long tone01 = ColorKt.Color(0xFF000F5EL);
    private static final long tone02 = ColorKt.Color(0xFF001E92L);
    private static final long tone03 = ColorKt.Color(0xFF002ECCL);
    private static final long tone04 = ColorKt.Color(0xFF1546F6L);
    private static final long tone05 = ColorKt.Color(0xFF4C80E3L);
    private static final long tone06 = ColorKt.Color(0xFFB8C3FFL);
    private static final long tone07 = ColorKt.Color(0xFFDDE1FFL);
    private static final long tone08 = ColorKt.Color(0xFFECECF4L);
    private static final long tone09 = ColorKt.Color(0xFF00036BL);
    private static final long tone10 = ColorKt.Color(0xFF000BA6L);
    private static final long tone11 = ColorKt.Color(0xFF1026D3L);
    private static final long tone12 = ColorKt.Color(0xFF3648EAL);
    private static final long tone13 = ColorKt.Color(0xFFBBC2FFL);
    private static final long tone14 = ColorKt.Color(0xFFDEE0FFL);

    /**
     * Blank lines split the tones into blocks, but numbering runs on across blocks, so a tone's
     * number gives its place in declaration order, not which block it sits in.
     */
    private static final long tone15 = ColorKt.Color(0xFF261900L);
    private static final long tone16 = ColorKt.Color(0xFF402D00L);
    private static final long tone17 = ColorKt.Color(0xFF5C4200L);
    private static final long tone18 = ColorKt.Color(0xFF7A5900L);
    private static final long tone19 = ColorKt.Color(0xFFFABD1BL);
    private static final long tone20 = ColorKt.Color(0xFFFFDE9CL);

    private static final long tone21 = ColorKt.Color(0xFF410001L);
    private static final long tone22 = ColorKt.Color(0xFF680003L);
    private static final long tone23 = ColorKt.Color(0xFF930006L);
    private static final long tone24 = ColorKt.Color(0xFFBA1B1BL);
    private static final long tone25 = ColorKt.Color(0xFFFFB4A9L);
    private static final long tone26 = ColorKt.Color(0xFFFFDAD4L);

    /**
     * Because these fields are static final but initialized by a method call, they are not
     * compile-time constants; the first access to any getter initializes all 74 tones at once.
     */
    private static final long tone27 = ColorKt.Color(0xFF191C1DL);
    private static final long tone28 = ColorKt.Color(0xFF2D3132L);
    private static final long tone29 = ColorKt.Color(0xFFC4C7C7L);
    private static final long tone30 = ColorKt.Color(0xFFE0E3E3L);
    private static final long tone31 = ColorKt.Color(0xFFEFF1F1L);
    private static final long tone32 = ColorKt.Color(0xFFFBFDFDL);

    private static final long tone33 = ColorKt.Color(0xFF45464FL);

    private static final long tone34 = ColorKt.Color(0xFF767680L);
    private static final long tone35 = ColorKt.Color(0xFF90909AL);
    private static final long tone36 = ColorKt.Color(0xFFC6C5D0L);
    private static final long tone37 = ColorKt.Color(0xFFE2E1ECL);

    /**
     * Unlike the other tones, built from float components red 1, green 0, blue 0 and alpha 0.4 in
     * sRGB, giving a translucent red that lets content beneath show through; it is public, so
     * callers can read the field directly as well as through getTone38.
     */
    public static final long tone38 = ColorKt.Color(1.0f, 0.0f, 0.0f, 0.4f, ColorSpaces.INSTANCE.getSrgb());

    private static final long tone39 = ColorKt.Color(0xFF0A2100L);

    private static final long tone40 = ColorKt.Color(0xFF193700L);
    private static final long tone41 = ColorKt.Color(0xFF2D4F00L);
    private static final long tone42 = ColorKt.Color(0xFF456906L);
    private static final long tone43 = ColorKt.Color(0xFFB4D18EL);
    private static final long tone44 = ColorKt.Color(0xFFD0EEA7L);

    private static final long tone45 = ColorKt.Color(0xFF00201DL);
    private static final long tone46 = ColorKt.Color(0xFF003732L);
    private static final long tone47 = ColorKt.Color(0xFF005049L);
    private static final long tone48 = ColorKt.Color(0xFF006A62L);
    private static final long tone49 = ColorKt.Color(0xFF7DDACFL);
    private static final long tone50 = ColorKt.Color(0xFF99F7EBL);

    private static final long tone51 = ColorKt.Color(0xFF331200L);
    private static final long tone52 = ColorKt.Color(0xFF542200L);
    private static final long tone53 = ColorKt.Color(0xFF763300L);
    private static final long tone54 = ColorKt.Color(0xFF994500L);
    private static final long tone55 = ColorKt.Color(0xFFFFB78EL);
    private static final long tone56 = ColorKt.Color(0xFFFFDCC7L);

    private static final long tone57 = ColorKt.Color(0xFF2A0045L);
    private static final long tone58 = ColorKt.Color(0xFF43006DL);
    private static final long tone59 = ColorKt.Color(0xFF5F2188L);
    private static final long tone60 = ColorKt.Color(0xFF7A3BA2L);
    private static final long tone61 = ColorKt.Color(0xFFEBBBFFL);
    private static final long tone62 = ColorKt.Color(0xFFF6D9FFL);

    /**
     * No blank line separates tone63 to tone68 from tone69 to tone74, so the block layout alone
     * does not mark every group boundary.
     */
    private static final long tone63 = ColorKt.Color(0xFF3F001DL);
    private static final long tone64 = ColorKt.Color(0xFF650032L);
    private static final long tone65 = ColorKt.Color(0xFF83214DL);
    private static final long tone66 = ColorKt.Color(0xFFA13965L);
    private static final long tone67 = ColorKt.Color(0xFFFFB0C8L);
    private static final long tone68 = ColorKt.Color(0xFFFFD9E2L);
    private static final long tone69 = ColorKt.Color(0xFF001F24L);
    private static final long tone70 = ColorKt.Color(0xFF00363DL);
    private static final long tone71 = ColorKt.Color(0xFF004E58L);
    private static final long tone72 = ColorKt.Color(0xFF006874L);
    private static final long tone73 = ColorKt.Color(0xFF4FD8EBL);
    private static final long tone74 = ColorKt.Color(0xFF97F0FFL);

    /**
     * Each getter returns its stored packed value unchanged; the getters are not in numeric order,
     * so search by name when adding or changing one.
     */
    public static long getTone40() {
        return tone40;
    }

    public static long getTone41() {
        return tone41;
    }

    public static long getTone42() {
        return tone42;
    }

    public static long getTone43() {
        return tone43;
    }

    public static long getTone44() {
        return tone44;
    }

    public static long getTone27() {
        return tone27;
    }

    public static long getTone28() {
        return tone28;
    }

    public static long getTone29() {
        return tone29;
    }

    public static long getTone30() {
        return tone30;
    }

    public static long getTone31() {
        return tone31;
    }

    public static long getTone32() {
        return tone32;
    }

    public static long getTone51() {
        return tone51;
    }

    public static long getTone52() {
        return tone52;
    }

    public static long getTone53() {
        return tone53;
    }

    public static long getTone54() {
        return tone54;
    }

    public static long getTone55() {
        return tone55;
    }

    public static long getTone56() {
        return tone56;
    }

    public static long getTone64() {
        return tone64;
    }

    public static long getTone65() {
        return tone65;
    }

    public static long getTone66() {
        return tone66;
    }

    public static long getTone67() {
        return tone67;
    }

    public static long getTone68() {
        return tone68;
    }

    /**
     * A changed tone value only needs an edit to its field; its getter picks up the new value with
     * no other change.
     */
    public static long getTone57() {
        return tone57;
    }

    public static long getTone58() {
        return tone58;
    }

    public static long getTone59() {
        return tone59;
    }

    public static long getTone01() {
        return tone01;
    }

    public static long getTone60() {
        return tone60;
    }

    public static long getTone08() {
        return tone08;
    }

    public static long getTone61() {
        return tone61;
    }

    public static long getTone02() {
        return tone02;
    }

    public static long getTone62() {
        return tone62;
    }

    public static long getTone03() {
        return tone03;
    }

    public static long getTone21() {
        return tone21;
    }

    public static long getTone04() {
        return tone04;
    }

    public static long getTone22() {
        return tone22;
    }

    public static long getTone06() {
        return tone06;
    }

    public static long getTone23() {
        return tone23;
    }

    public static long getTone07() {
        return tone07;
    }

    public static long getTone24() {
        return tone24;
    }

    public static long getTone33() {
        return tone33;
    }

    public static long getTone25() {
        return tone25;
    }

    public static long getTone34() {
        return tone34;
    }

    public static long getTone26() {
        return tone26;
    }

    public static long getTone35() {
        return tone35;
    }

    public static long getTone45() {
        return tone45;
    }

    public static long getTone36() {
        return tone36;
    }

    public static long getTone46() {
        return tone46;
    }

    public static long getTone37() {
        return tone37;
    }

    public static long getTone47() {
        return tone47;
    }

    public static long getTone69() {
        return tone69;
    }

    public static long getTone48() {
        return tone48;
    }

    public static long getTone70() {
        return tone70;
    }

    public static long getTone49() {
        return tone49;
    }

    public static long getTone71() {
        return tone71;
    }

    public static long getTone50() {
        return tone50;
    }

    public static long getTone72() {
        return tone72;
    }

    public static long getTone15() {
        return tone15;
    }

    public static long getTone73() {
        return tone73;
    }

    public static long getTone16() {
        return tone16;
    }

    public static long getTone74() {
        return tone74;
    }

    public static long getTone17() {
        return tone17;
    }

    /**
     * Returns the same value as the public field tone38, so reading either gives an identical
     * color.
     */
    public static long getTone38() {
        return tone38;
    }

    public static long getTone18() {
        return tone18;
    }

    public static long getTone09() {
        return tone09;
    }

    public static long getTone19() {
        return tone19;
    }

    public static long getTone10() {
        return tone10;
    }

    public static long getTone20() {
        return tone20;
    }

    public static long getTone11() {
        return tone11;
    }

    public static long getTone12() {
        return tone12;
    }

    public static long getTone13() {
        return tone13;
    }

    public static long getTone14() {
        return tone14;
    }

    public static long getTone39() {
        return tone39;
    }

    public static long getTone63() {
        return tone63;
    }
}
