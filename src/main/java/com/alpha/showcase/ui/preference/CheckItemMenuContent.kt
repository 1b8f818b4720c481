package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Builds one menu entry per element of items, in list order; an empty list draws no entries.
 */
internal class CheckItemMenuContent(
    private val items: List<Pair<String, String>>,
    private val onSelect: (Pair<String, String>) -> Unit,
    private val checkedState: MutableState<Boolean>,
) : (ColumnScope, Composer, Int) -> Unit {
    override operator fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // The skip test here uses bits 0x11: 0x10 in those bits with composer.skipping true runs only
        // composer.skipToGroupEnd().
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -785353831,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.CheckItem.<anonymous>.<anonymous>.<anonymous> (PreferenceItemView.kt:344)"
                )
            }
            // Each item gets its own label content and click handler, so every entry reports its
            // own pair to onSelect.
            items.forEach { item ->
                val text = composableLambda(
                    composer,
                    -1986703450,
                    true,
                    CheckItemLabelContent(item)
                )
                // startReplaceGroup and endReplaceGroup bracket the remembered handler and must stay paired around it.
                composer.startReplaceGroup(-1746271574)
                // Reuse the remembered click handler while onSelect and item stay the same
                val invalid = composer.changed(onSelect) or composer.changedInstance(item)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = {
                        onItemSelected(
                            onSelect, item, checkedState
                        )
                    }
                    composer.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val onClickAction = onClick as () -> Unit
                composer.endReplaceGroup()
                val content: @Composable () -> Unit = {
                    @Suppress("UNCHECKED_CAST")
                    DropdownMenuItem(text as @Composable () -> Unit, onClickAction)
                }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Sets checkedState to false before calling onSelect, so onSelect already sees the state as
     * false.
     */
    private fun onItemSelected(
        onSelect: (Pair<String, String>) -> Unit,
        item: Pair<String, String>,
        checkedState: MutableState<Boolean>
    ) {
        setCheckItemChecked(checkedState, false)
        onSelect(item)
    }
}
