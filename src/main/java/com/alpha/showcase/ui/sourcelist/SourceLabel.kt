/*
 * Sealed hierarchy of labels, where each subclass supplies its display string.
 */
package com.alpha.showcase.ui.sourcelist

sealed class SourceLabel(val label: String)
