package com.alpha.showcase.ui.settings

import androidx.compose.runtime.internal.g_2

/**
 * Each key must match the number that the referenced function passes to w_2.U, so change both
 * together.
 */
object GeneralViewSingletons {
  val iconLambdaA = g_2.c(
    -1880154369,
    false,
    GeneralViewIconLambdaA::drawIconA,
  )

  /**
   * Labels E, B and A show dismissLabel; F, D and C show confirmLabel.
   */
  val buttonLambdaE = g_2.c(
    1275217316,
    false,
    GeneralViewButtonLambdaE::drawButtonLabelE,
  )

  val buttonLambdaF = g_2.c(
    986397926,
    false,
    GeneralViewButtonLambdaF::drawButtonLabelF,
  )

  val iconLambdaB = g_2.c(
    -1010996298,
    false,
    GeneralViewIconLambdaB::drawIconB,
  )

  val iconLambdaC = g_2.c(
    -951775561,
    false,
    GeneralViewIconLambdaC::drawIconC,
  )

  val buttonLambdaD = g_2.c(
    -383921950,
    false,
    GeneralViewButtonLambdaD::drawButtonLabelD,
  )

  val buttonLambdaC = g_2.c(
    -324701213,
    false,
    GeneralViewButtonLambdaC::drawButtonLabelC,
  )

  val buttonLambdaB = g_2.c(
    -2001362400,
    false,
    GeneralViewButtonLambdaB::drawButtonLabelB,
  )

  val buttonLambdaA = g_2.c(
    -1942141663,
    false,
    GeneralViewButtonLambdaA::drawButtonLabelA,
  )
}
