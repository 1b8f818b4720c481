/*
 * Holds eight composable blocks as shared properties. Each is built once with
 * composableLambdaInstance from a numeric key, a false flag and one of the singleton objects in
 * this package. Callers read a property to get its block, and invoking the block runs that
 * object's invoke, which draws fixed text.
 */
package com.alpha.showcase.ui.add

import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$SftpConfigPageKt` {

    /**
     * Each key in this object equals the key its wrapped object passes to traceEventStart, so edit
     * both together to keep them equal.
     */
    val titleText: Function2<*, *, *> = composableLambdaInstance(
        -290770490, false, SingletonTitle125
    )
    val emptyText: Function2<*, *, *> = composableLambdaInstance(
        465538526, false, SingletonEmptyText207
    )
    val addressLabel: Function2<*, *, *> = composableLambdaInstance(
        -1735213123, false, SingletonLabel149
    )
    val versionText: Function2<*, *, *> = composableLambdaInstance(
        -1726975267, false, SingletonVersionText187
    )
    val styledText: Function2<*, *, *> = composableLambdaInstance(
        -1645152833, false, SingletonStyledText196
    )
    /**
     * Typed Function3 rather than Function2 because this block takes a RowScope receiver as an extra argument.
     */
    val buttonLabel: Function3<*, *, *, *> = composableLambdaInstance(
        849399809, false, SingletonButtonLabel303
    )
    val versionLabel: Function2<*, *, *> = composableLambdaInstance(
        457300670, false, SingletonLabel173
    )
    val addressText: Function2<*, *, *> = composableLambdaInstance(
        375478236, false, SingletonAddress163
    )
}
