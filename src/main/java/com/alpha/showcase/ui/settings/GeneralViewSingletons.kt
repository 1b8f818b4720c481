/*
 * Creates one composableLambdaInstance per label or title function, each with false as its second
 * argument. They are kept in properties, so every read of a property returns the same instance.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each key must match the number that the referenced function passes to traceEventStart, so change both
 * together.
 */
object GeneralViewSingletons {
  /**
   * The icon entries wrap (Composer, Int) functions, while the button entries wrap functions that
   * take a RowScope first.
   */
  val iconLambdaA = composableLambdaInstance(
    -1880154369,
    false,
    GeneralViewIconLambdaA::drawIconA,
  )

  /**
   * buttonLambdaA, buttonLambdaB and buttonLambdaE all show R.string.dismissLabel, and C, D and F
   * all show R.string.confirmLabel; within each group they differ only by key.
   */
  val buttonLambdaE = composableLambdaInstance(
    1275217316,
    false,
    GeneralViewButtonLambdaE::drawButtonLabelE,
  )

  val buttonLambdaF = composableLambdaInstance(
    986397926,
    false,
    GeneralViewButtonLambdaF::drawButtonLabelF,
  )

  val iconLambdaB = composableLambdaInstance(
    -1010996298,
    false,
    GeneralViewIconLambdaB::drawIconB,
  )

  val iconLambdaC = composableLambdaInstance(
    -951775561,
    false,
    GeneralViewIconLambdaC::drawIconC,
  )

  val buttonLambdaD = composableLambdaInstance(
    -383921950,
    false,
    GeneralViewButtonLambdaD::drawButtonLabelD,
  )

  val buttonLambdaC = composableLambdaInstance(
    -324701213,
    false,
    GeneralViewButtonLambdaC::drawButtonLabelC,
  )

  val buttonLambdaB = composableLambdaInstance(
    -2001362400,
    false,
    GeneralViewButtonLambdaB::drawButtonLabelB,
  )

  val buttonLambdaA = composableLambdaInstance(
    -1942141663,
    false,
    GeneralViewButtonLambdaA::drawButtonLabelA,
  )
}
