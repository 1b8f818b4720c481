package com.alpha.showcase.ui.ai

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda is wrapped once with the same key its invoke passes to traceEventStart, e.g. -2011658871 for
 * StyledButtonLambda; change both together or they stop matching.
 */
object AIGeneratorDialogSingletons {
    val closeIconLambda: Function2<Composer, Int, Any?> = composableLambdaInstance(493797090, false, CloseIconLambda)
    val iconButtonLambda: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-820724096, false, IconButtonLambda)
    val progressButtonLambda: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-201803159, false, ProgressButtonLambda)
    val plainButtonTextLambda: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(999338184, false, PlainButtonTextLambda)
    val styledButtonLambda: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-2011658871, false, StyledButtonLambda)
    val animatedVisibilityLambda: Function3<AnimatedVisibilityScope, Composer, Int, Any?> = composableLambdaInstance(-34352738, false, AnimatedVisibilityLambda)
}
