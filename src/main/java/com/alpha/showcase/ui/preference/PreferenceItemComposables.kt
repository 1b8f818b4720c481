package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda is wrapped once here and then shared. Every key equals the one its object passes to
 * traceEventStart, so change both together.
 */
object PreferenceItemComposables {

    private val emptyItemContent: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(
        -245048519, false, EmptyItemContent
    )

    val emptyTextItemContent: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(
        387121887, false, EmptyTextItemContent
    )

    val checkIconContent: (Composer, Int) -> Any? = composableLambdaInstance(
        -475967785, false, CheckIconContent
    )

    val arrowIconContent: (Composer, Int) -> Any? = composableLambdaInstance(-483041595, false, ArrowIconContent)

}
