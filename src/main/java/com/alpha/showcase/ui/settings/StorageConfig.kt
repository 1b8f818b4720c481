/*
 * Holds float minimum and maximum cache values, long available and total sizes, and a flag that
 * chooses GB units.
 */
package com.alpha.showcase.ui.settings

data class StorageConfig(
    val minCacheMB: Float,
    val maxCacheMB: Float,
    val availableMB: Long,
    val totalMB: Long,
    val useGBUnit: Boolean
)
