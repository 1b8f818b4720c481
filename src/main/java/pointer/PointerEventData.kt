/*
 * Bundles a pointer id, uptime, integer type and MotionEvent as a PointerInputChange.
 */
package pointer

import android.view.MotionEvent

class PointerEventData(
    private val id: PointerId,
    private val uptime: Long,
    private val type: Int,
    private val event: MotionEvent,
) : PointerInputChange
