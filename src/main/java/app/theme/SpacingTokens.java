package app.theme;

import l1.i_2;

public final class SpacingTokens {

    /**
     * Single shared instance; the getters are instance methods but read static fields.
     */
    public static final SpacingTokens INSTANCE = new SpacingTokens();
    private static final float spacing4;
    private static final float spacing8;
    private static final float spacing16;
    private static final float spacing32;
    private static final float spacing64;
    private static final float spacing96;

    private static final float spacingDefault;
    private static final float spacing100;
    private static final float spacing140;
    private static final float spacing12;

    private SpacingTokens(){
    }

     public float getSpacing140() {
        return spacing140;
    }

     public float getSpacing100() {
        return spacing100;
    }

     public float getSpacingDefault() {
        return spacingDefault;
    }

     public float getSpacing16() {
        return spacing16;
    }


     public float getSpacing8() {
        return spacing8;
    }


     public float getSpacing32() {
        return spacing32;
    }

    public float getSpacing96() {
        return spacing96;
    }






     public float getSpacing12() {
        return spacing12;
    }

    static {
        // Each value is set once here at class load, in this order.
        spacing4 = i_2.A((int) 4);
        spacing8 = i_2.A((int) 8);
        spacing16 = i_2.A((int) 16);
        spacing32 = i_2.A((int) 32);
        spacing64 = i_2.A((int) 64);
        spacing96 = i_2.A((int) 96);
        // Must stay after spacing16 is assigned; reading a blank final before assignment does not
        // compile.
        spacingDefault = spacing16;
        spacing100 = i_2.A((int) 100);
        spacing140 = i_2.A((int) 140);
        spacing12 = i_2.A((int) 12);
    }



}
