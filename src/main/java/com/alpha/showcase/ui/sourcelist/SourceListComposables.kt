/*
 * Shares the source list's two composable lambdas, the floating-button Add icon and the item
 * background icon, as single instances with fixed integer keys, created untracked.
 */
package com.alpha.showcase.ui.sourcelist

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Singleton composable lambdas used by the SourceListView composable.
 */
internal object SourceListComposables {

    val fabIconLambda =
            composableLambdaInstance(
                    -1_306_462_387,
                    false,
                    SourceListFabIconLambda,
            )

    val backgroundLambda =
            composableLambdaInstance(
                    1_134_851_415,
                    false,
                    SourceItemBackgroundLambda,
            )
}
