/*
 * Keeps one Material 3 Shapes set of five rounded-corner sizes, created once at object
 * initialization and returned unchanged by its getter.
 */
package app.theme

import androidx.compose.material3.Shapes

import androidx.compose.ui.unit.dp

import androidx.compose.foundation.shape.RoundedCornerShape

object ShapeTokens {

    /**
     * Sizes ascend 4, 8, 16, 24, 32; argument position decides which slot each fills.
     */
    private val shapes: Shapes = Shapes(
            RoundedCornerShape(4.dp),
            RoundedCornerShape(8.dp),
            RoundedCornerShape(16.dp),
            RoundedCornerShape(24.dp),
            RoundedCornerShape(32.dp)
    )
    /**
     * Every call gets the same Shapes instance.
     */
    fun getShapes(): Shapes {
        return shapes
    }
}
