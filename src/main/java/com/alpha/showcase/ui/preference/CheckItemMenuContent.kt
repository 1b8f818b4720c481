/*
 * Builds one menu entry per item in items, in list order, and labels each entry with the item's
 * second string through CheckItemLabelContent. Clicking an entry runs onItemSelected, which calls
 * setCheckItemChecked with checkedState and false and then calls onSelect with that item. Each
 * entry's click lambda is stored through the composer. It is built again only when the checks on
 * onSelect or item report true or when composer.B() returns m_2.a.a().
 */
package com.alpha.showcase.ui.preference

import androidx.compose.foundation.layout.d0_2
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.runtime.e2_2
import androidx.compose.runtime.internal.g_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2

/**
 * checkedState is shared with the code that built this instance, and every entry's click passes
 * that same holder to setCheckItemChecked.
 */
internal class CheckItemMenuContent(
    private val items: List<Pair<String, String>>,
    private val onSelect: (Pair<String, String>) -> Unit,
    private val checkedState: e2_2<Boolean>,
) : (d0_2, m_2, Int) -> Unit {
    override operator fun invoke(
        columnScope: d0_2,
        composer: m_2,
        changed: Int
    ) {
        // The skip test masks changed with 0x11 and compares with 0x10. For example, changed 0x10
        // can skip, but 0x11 or 0x01 never does.
        if ((changed and 0x11) == 0x10 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L()) {
                w_2.U(
                    -785353831,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.preference.CheckItem.<anonymous>.<anonymous>.<anonymous> (PreferenceItemView.kt:344)"
                )
            }
            // An empty items list produces no entries. Each item gets its own
            // CheckItemLabelContent wrapper on every pass that is not skipped.
            items.forEach { item ->
                val text = g_2.e(
                    -1986703450,
                    true,
                    CheckItemLabelContent(item),
                    composer,
                    54
                )
                // composer.U here is paired with composer.O after the cast. Between them, the
                // checks are joined with or rather than ||, so both run on every pass, even when
                // the first is already true.
                composer.U(-1746271574)
                // Reuse the remembered click handler while onSelect and item stay the same
                val invalid = composer.T(onSelect) or composer.E(item)
                var onClick = composer.B()
                if (invalid || onClick === m_2.a.a()) {
                    onClick = {
                        onItemSelected(
                            onSelect, item, checkedState
                        )
                    }
                    composer.t(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val onClickAction = onClick as () -> Unit
                composer.O()
                AndroidMenu_androidKt.d(
                    text,
                    onClickAction,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    composer,
                    6,
                    508,
                )
            }
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

    /**
     * setCheckItemChecked(checkedState, false) runs before onSelect, so anything onSelect reads
     * from checkedState already reflects that call.
     */
    private fun onItemSelected(
        onSelect: (Pair<String, String>) -> Unit,
        item: Pair<String, String>,
        checkedState: e2_2<Boolean>
    ) {
        setCheckItemChecked(checkedState, false)
        onSelect(item)
    }
}
