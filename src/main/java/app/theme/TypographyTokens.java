package app.theme;

import androidx.compose.material3.c4_2;
import androidx.compose.ui.text.font.c0_2;
import androidx.compose.ui.text.font.h_2;
import androidx.compose.ui.text.font.j_2;
import androidx.compose.ui.text.font.r_2;
import androidx.compose.ui.text.font.u0_2;
import androidx.compose.ui.text.x2_2;

import com.alpha.showcase.ViewIds;

import l1.x_2;

public abstract class TypographyTokens {

    private static final c4_2 defaultTypography;
    private static final c4_2 typeScale;
    private static final h_2 fontFamily;

    static {

        // Only style0 receives this family; every other style passes null in that position.
        u0_2 family = h_2.b.a();

        androidx.compose.ui.text.font.c0_2 fontWeight0 = c0_2.b.d();
        long fontSize0 = x_2.f( 16);
        long lineHeight0 = x_2.f( 24);
        long letterSpacing0 = x_2.d( 0.5);

        x2_2 style0 = new x2_2(0L, fontSize0, fontWeight0, null, null, family, null, letterSpacing0, null, null, null, 0L, null, null, null, 0, 0, lineHeight0, null, null, null, 0, 0, null, 16645977, null
        );

        // style0 is used only here, as the tenth argument.
        defaultTypography = new c4_2(null, null, null, null, null, null, null,
                null, null,
                style0, null, null,
                null, null, null, 32255, null);

        androidx.compose.ui.text.font.c0_2 fontWeight1 = c0_2.b.e();
        long fontSize1 = x_2.f(32);
        long lineHeight1 = x_2.f(40);
        // Whole-number letter spacings go through x_2.f and fractional ones through x_2.d.
        long letterSpacing1 = x_2.f(0);

        // Line height runs 8 above the size here and in style2 and style3 (32/40, 28/36, 24/32);
        // style4 uses 22/28.
        x2_2 style1 = new x2_2(0L, fontSize1, fontWeight1, null, null, null, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16646009, null
        );


        androidx.compose.ui.text.font.c0_2 fontWeight2 = c0_2.b.e();
        long fontSize2 = x_2.f( 28);
        long lineHeight2 = x_2.f( 36);
        long letterSpacing2 = x_2.f( 0);

        x2_2 style2 = new x2_2(0L, fontSize2, fontWeight2, null, null, null, null, letterSpacing2, null, null, null, 0L, null, null, null, 0, 0, lineHeight2, null, null, null, 0, 0, null, 16646009, null
        );

        androidx.compose.ui.text.font.c0_2 fontWeight3 = c0_2.b.e();
        long fontSize3 = x_2.f( 24);
        long lineHeight3 = x_2.f( 32);
        long letterSpacing3 = x_2.f( 0);

        x2_2 style3 = new x2_2(0L, fontSize3, fontWeight3, null, null, null, null, letterSpacing3, null, null, null, 0L, null, null, null, 0, 0, lineHeight3, null, null, null, 0, 0, null, 16646009, null
        );


        androidx.compose.ui.text.font.c0_2 fontWeight4 = c0_2.b.e();
        long fontSize4 = x_2.f( 22);
        long lineHeight4 = x_2.f( 28);
        long letterSpacing4 = x_2.f( 0);

        x2_2 style4 = new x2_2(0L, fontSize4, fontWeight4, null, null, null, null, letterSpacing4, null, null, null, 0L, null, null, null, 0, 0, lineHeight4, null, null, null, 0, 0, null, 16646009, null
        );


        androidx.compose.ui.text.font.c0_2 fontWeight5 = c0_2.b.e();
        long fontSize5 = x_2.f( 16);
        long lineHeight5 = x_2.f( 24);
        long letterSpacing5 = x_2.d(0.15);

        x2_2 style5 = new x2_2(0L, fontSize5, fontWeight5, null, null, null, null, letterSpacing5, null, null, null, 0L, null, null, null, 0, 0, lineHeight5, null, null, null, 0, 0, null, 16646009, null
        );

        androidx.compose.ui.text.font.c0_2 fontWeight6 = c0_2.b.a();
        long fontSize6 = x_2.f( 14);
        long lineHeight6 = x_2.f( 20);
        long letterSpacing6 =  x_2.d( 0.1);

        x2_2 style6 = new x2_2(0L, fontSize6, fontWeight6, null, null, null, null, letterSpacing6, null, null, null, 0L, null, null, null, 0, 0, lineHeight6, null, null, null, 0, 0, null, 16646009, null
        );


        androidx.compose.ui.text.font.c0_2 fontWeight7 = c0_2.b.d();
        long fontSize7 = x_2.f( 16);
        long lineHeight7 = x_2.f( 24);
        long letterSpacing7 =  x_2.d( 0.15);

        x2_2 style7 = new x2_2(0L, fontSize7, fontWeight7, null, null, null, null, letterSpacing7, null, null, null, 0L, null, null, null, 0, 0, lineHeight7, null, null, null, 0, 0, null, 16646009, null
        );

        androidx.compose.ui.text.font.c0_2 fontWeight8 = c0_2.b.c();
        long fontSize8 = x_2.f( 14);
        long lineHeight8 = x_2.f( 20);
        long letterSpacing8 =  x_2.d( 0.25);

        x2_2 style8 = new x2_2(0L, fontSize8, fontWeight8, null, null, null, null, letterSpacing8, null, null, null, 0L, null, null, null, 0, 0, lineHeight8, null, null, null, 0, 0, null, 16646009, null
        );

        androidx.compose.ui.text.font.c0_2 fontWeight9 = c0_2.b.a();
        long fontSize9 = x_2.f( 12);
        long lineHeight9 = x_2.f( 16);
        long letterSpacing9 =  x_2.d( 0.4);

        x2_2 style9 = new x2_2(0L, fontSize9, fontWeight9, null, null, null, null, letterSpacing9, null, null, null, 0L, null, null, null, 0, 0, lineHeight9, null, null, null, 0, 0, null, 16646009, null
        );

        androidx.compose.ui.text.font.c0_2 fontWeight10 = c0_2.b.e();
        long fontSize10 = x_2.f( 14);
        long lineHeight10 = x_2.f( 20);
        long letterSpacing10 =  x_2.d( 0.1);

        x2_2 style10 = new x2_2(0L, fontSize10, fontWeight10, null, null, null, null, letterSpacing10, null, null, null, 0L, null, null, null, 0, 0, lineHeight10, null, null, null, 0, 0, null, 16646009, null
        );

        androidx.compose.ui.text.font.c0_2 fontWeight11 = c0_2.b.e();
        long fontSize11 = x_2.f( 12);
        long lineHeight11 = x_2.f( 16);
        long letterSpacing11 =  x_2.d( 0.5);

        x2_2 style11 = new x2_2(0L, fontSize11, fontWeight11, null, null, null, null, letterSpacing11, null, null, null, 0L, null, null, null, 0, 0, lineHeight11, null, null, null, 0, 0, null, 16646009, null
        );

        androidx.compose.ui.text.font.c0_2 fontWeight12 = c0_2.b.e();
        // The smallest size, 11, still pairs with line height 16, like the 12-sized styles.
        long fontSize12 = x_2.f( 11);
        long lineHeight12 = x_2.f( 16);
        long letterSpacing12 =  x_2.d( 0.5);

        x2_2 style12 = new x2_2(0L, fontSize12, fontWeight12, null, null, null, null, letterSpacing12, null, null, null, 0L, null, null, null, 0, 0, lineHeight12, null, null, null, 0, 0, null, 16646009, null
        );

       // The first three slots stay null; style1 through style12 fill slots four to fifteen in
       // order, so inserting a style shifts every later one.
       typeScale = new c4_2(null, null, null, style1,
                style2, style3, style4, style5, style6, style7,
                style8, style9, style10, style11, style12, 7, null);


        // All five entries share ViewIds.viewId and differ in weight; the third also passes
        // x_2.b.a() and 8 in place of 12.
        fontFamily = j_2.a(
                r_2.b(ViewIds.viewId, c0_2.b.b(),  0 ,  0 , 12, null),
                r_2.b(ViewIds.viewId, c0_2.b.d(),  0 ,  0 , 12, null),
                r_2.b(ViewIds.viewId, c0_2.b.d(),  androidx.compose.ui.text.font.x_2.b.a(),  0 , 8, null),
                r_2.b(ViewIds.viewId, c0_2.b.c(),  0 ,  0 , 12, null),
                r_2.b(ViewIds.viewId, c0_2.b.a(),  0 ,  0 , 12, null)
        );
    }

    /**
     * Returns the same instance on every call, built once at class load.
     */
    public static c4_2 getTypeScale(){
        return typeScale;
    }

    public static h_2 getFontFamily(){
        return fontFamily;
    }
}
