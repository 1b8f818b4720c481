/*
 * Plain Int codes 0 to 3 name touch, mouse, stylus and eraser, and typeOf returns each value
 * unchanged.
 */
package pointer

sealed class PointerType {
    companion object {

        val Touch = typeOf(0)

        val Mouse = typeOf(1)

        val Stylus = typeOf(2)

        val Eraser = typeOf(3)

        private fun typeOf(value: Int) = value
    }
}
