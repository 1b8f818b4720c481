package app.theme;

import androidx.compose.ui.graphics.t1_2;
import androidx.compose.ui.graphics.v1_2;

/**
 * Holds only static values built once at class load; being abstract, it is never instantiated
 * directly.
 */
public abstract class PaletteColors {
    /**
     * The L suffix keeps each literal a positive long: 0xFF000F5EL is 4278194014, while the same
     * digits as an int literal would be negative and sign-extend when widened.
     */
    private static final long tone01 = v1_2.d(0xFF000F5EL);
    private static final long tone02 = v1_2.d(0xFF001E92L);
    private static final long tone03 = v1_2.d(0xFF002ECCL);
    private static final long tone04 = v1_2.d(0xFF1546F6L);
    private static final long tone05 = v1_2.d(0xFF4C80E3L);
    private static final long tone06 = v1_2.d(0xFFB8C3FFL);
    private static final long tone07 = v1_2.d(0xFFDDE1FFL);
    private static final long tone08 = v1_2.d(0xFFECECF4L);
    private static final long tone09 = v1_2.d(0xFF00036BL);
    private static final long tone10 = v1_2.d(0xFF000BA6L);
    private static final long tone11 = v1_2.d(0xFF1026D3L);
    private static final long tone12 = v1_2.d(0xFF3648EAL);
    private static final long tone13 = v1_2.d(0xFFBBC2FFL);
    private static final long tone14 = v1_2.d(0xFFDEE0FFL);

    private static final long tone15 = v1_2.d(0xFF261900L);
    private static final long tone16 = v1_2.d(0xFF402D00L);
    private static final long tone17 = v1_2.d(0xFF5C4200L);
    private static final long tone18 = v1_2.d(0xFF7A5900L);
    private static final long tone19 = v1_2.d(0xFFFABD1BL);
    private static final long tone20 = v1_2.d(0xFFFFDE9CL);

    private static final long tone21 = v1_2.d(0xFF410001L);
    private static final long tone22 = v1_2.d(0xFF680003L);
    private static final long tone23 = v1_2.d(0xFF930006L);
    private static final long tone24 = v1_2.d(0xFFBA1B1BL);
    private static final long tone25 = v1_2.d(0xFFFFB4A9L);
    private static final long tone26 = v1_2.d(0xFFFFDAD4L);

    private static final long tone27 = v1_2.d(0xFF191C1DL);
    private static final long tone28 = v1_2.d(0xFF2D3132L);
    private static final long tone29 = v1_2.d(0xFFC4C7C7L);
    private static final long tone30 = v1_2.d(0xFFE0E3E3L);
    private static final long tone31 = v1_2.d(0xFFEFF1F1L);
    private static final long tone32 = v1_2.d(0xFFFBFDFDL);

    private static final long tone33 = v1_2.d(0xFF45464FL);

    private static final long tone34 = v1_2.d(0xFF767680L);
    private static final long tone35 = v1_2.d(0xFF90909AL);
    private static final long tone36 = v1_2.d(0xFFC6C5D0L);
    private static final long tone37 = v1_2.d(0xFFE2E1ECL);

    /**
     * The only tone not built through v1_2.d; it depends on t1_2.b.f() and the 0.4f argument, so
     * changing either changes this tone.
     */
    private static final long tone38 = t1_2.n(t1_2.b.f(), 0.4f, 0.0f, 0.0f, 0.0f, 14, null);

    private static final long tone39 = v1_2.d(0xFF0A2100L);

    private static final long tone40 = v1_2.d(0xFF193700L);
    private static final long tone41 = v1_2.d(0xFF2D4F00L);
    private static final long tone42 = v1_2.d(0xFF456906L);
    private static final long tone43 = v1_2.d(0xFFB4D18EL);
    private static final long tone44 = v1_2.d(0xFFD0EEA7L);

    private static final long tone45 = v1_2.d(0xFF00201DL);
    private static final long tone46 = v1_2.d(0xFF003732L);
    private static final long tone47 = v1_2.d(0xFF005049L);
    private static final long tone48 = v1_2.d(0xFF006A62L);
    private static final long tone49 = v1_2.d(0xFF7DDACFL);
    private static final long tone50 = v1_2.d(0xFF99F7EBL);

    private static final long tone51 = v1_2.d(0xFF331200L);
    private static final long tone52 = v1_2.d(0xFF542200L);
    private static final long tone53 = v1_2.d(0xFF763300L);
    private static final long tone54 = v1_2.d(0xFF994500L);
    private static final long tone55 = v1_2.d(0xFFFFB78EL);
    private static final long tone56 = v1_2.d(0xFFFFDCC7L);

    private static final long tone57 = v1_2.d(0xFF2A0045L);
    private static final long tone58 = v1_2.d(0xFF43006DL);
    private static final long tone59 = v1_2.d(0xFF5F2188L);
    private static final long tone60 = v1_2.d(0xFF7A3BA2L);
    private static final long tone61 = v1_2.d(0xFFEBBBFFL);
    private static final long tone62 = v1_2.d(0xFFF6D9FFL);

    private static final long tone63 = v1_2.d(0xFF3F001DL);
    private static final long tone64 = v1_2.d(0xFF650032L);
    private static final long tone65 = v1_2.d(0xFF83214DL);
    private static final long tone66 = v1_2.d(0xFFA13965L);
    private static final long tone67 = v1_2.d(0xFFFFB0C8L);
    private static final long tone68 = v1_2.d(0xFFFFD9E2L);
    private static final long tone69 = v1_2.d(0xFF001F24L);
    private static final long tone70 = v1_2.d(0xFF00363DL);
    private static final long tone71 = v1_2.d(0xFF004E58L);
    private static final long tone72 = v1_2.d(0xFF006874L);
    private static final long tone73 = v1_2.d(0xFF4FD8EBL);
    private static final long tone74 = v1_2.d(0xFF97F0FFL);

    /**
     * Getters are not in numeric order; each getToneNN returns the field with the same number, so
     * renaming a field means renaming its getter too.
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
     * Returns the value computed through t1_2 at class load, not a hex literal.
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
