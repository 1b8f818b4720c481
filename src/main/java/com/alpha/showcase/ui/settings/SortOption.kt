package com.alpha.showcase.ui.settings

/**
 * How the play list is ordered: the Settings' sortRule value. -1 keeps the source's order.
 */
sealed class SortOption(val value: Int) {
    data object Default : SortOption(-1)
    data object NameAsc : SortOption(0)
    data object NameDesc : SortOption(1)
    data object TimeAsc : SortOption(2)
    data object TimeDesc : SortOption(3)
}
