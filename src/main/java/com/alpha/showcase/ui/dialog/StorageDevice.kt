/*
 * Describes one storage volume and its space figures as a single immutable value.
 */
package com.alpha.showcase.ui.dialog

data class StorageDevice(
    val name: String,
    val path: String,
    val isRemovable: Boolean,
    val isEmulated: Boolean,
    val totalSpace: Long,
    val freeSpace: Long,
    val storageType: StorageType
)
