package com.alpha.showcase.ui.add

import ah.p_2
import ah.q_2
import androidx.compose.runtime.internal.ComposableLambdaKt

/**
 * Holds one shared instance per static block of the SFTP config page. Each is created once when
 * this object loads, so recompositions reuse the same lambda instead of allocating a new one.
 */
object `ComposableSingletons$SftpConfigPageKt` {

    /**
     * Each numeric key matches the key that block passes to traceEventStart, so change both
     * together. They are untracked (false) because no block captures state.
     */
    val titleText: p_2 = ComposableLambdaKt.composableLambdaInstance(
        -290770490, false, SingletonTitle125
    )
    val emptyText: p_2 = ComposableLambdaKt.composableLambdaInstance(
        465538526, false, SingletonEmptyText207
    )
    val addressLabel: p_2 = ComposableLambdaKt.composableLambdaInstance(
        -1735213123, false, SingletonLabel149
    )
    val versionText: p_2 = ComposableLambdaKt.composableLambdaInstance(
        -1726975267, false, SingletonVersionText187
    )
    val styledText: p_2 = ComposableLambdaKt.composableLambdaInstance(
        -1645152833, false, SingletonStyledText196
    )
    /**
     * Typed q_2 rather than p_2 because this block takes a RowScope receiver as an extra argument.
     */
    val buttonLabel: q_2 = ComposableLambdaKt.composableLambdaInstance(
        849399809, false, SingletonButtonLabel303
    )
    val versionLabel: p_2 = ComposableLambdaKt.composableLambdaInstance(
        457300670, false, SingletonLabel173
    )
    val addressText: p_2 = ComposableLambdaKt.composableLambdaInstance(
        375478236, false, SingletonAddress163
    )
}
