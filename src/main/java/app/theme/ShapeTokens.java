package app.theme;

import androidx.compose.material3.x2_2;

import l1.i_2;

import corner.h_2;

public abstract class ShapeTokens {

    /**
     * Sizes ascend 4, 8, 16, 24, 32; argument position decides which slot each fills.
     */
    private static final x2_2 shapes = new x2_2(
            h_2. d(i_2.A((int) 4)),
            h_2.d(i_2.A((int) 8)),
            h_2.d(i_2.A((int) 16)),
            h_2.d(i_2.A((int) 24)),
            h_2.d(i_2.A((int) 32))
    );
    public static x2_2 getShapes() {
        return shapes;
    }
}
