/*
 * Holds the edit dialog's four composable lambdas (icon, text and two button contents) as single
 * shared instances, so each composition of the dialog reuses the same objects instead of building
 * new lambdas.
 */
package com.alpha.showcase.ui.sourcelist

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Singleton composable lambdas used by the EditDialog composable.
 */
internal object EditDialogComposables {

    /**
     * Each entry pairs a fixed integer key with one top-level lambda, and the false argument
     * creates it untracked.
     */
    val iconLambda =
            composableLambdaInstance(
                    -612_650_304,
                    false,
                    EditDialogIconLambda,
            )

    val textLambda =
            composableLambdaInstance(
                    -430_917_055,
                    false,
                    EditDialogTextLambda,
            )

    val textButtonLambda1 =
            composableLambdaInstance(
                    -1_762_109_126,
                    false,
                    EditDialogTextButtonLambda1,
            )

    val textButtonLambda2 =
            composableLambdaInstance(
                    -1_398_642_628,
                    false,
                    EditDialogTextButtonLambda2,
            )
}
