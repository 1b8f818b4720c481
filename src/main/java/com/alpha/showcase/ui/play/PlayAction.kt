/*
 * Declares a closed set of four stateless singleton actions, so a `when` over PlayAction can be
 * exhaustive.
 */
package com.alpha.showcase.ui.play

sealed class PlayAction {
    data object Refresh : PlayAction()
    data object Random : PlayAction()
    data object Style : PlayAction()
    data object Close : PlayAction()
}
