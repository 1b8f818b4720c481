package com.alpha.showcase.ui.settings

import android.content.Context
import android.os.StatFs
import androidx.compose.runtime.MutableState

/**
 * Reads the free and total space of the storage that holds the cache into storageConfig, in MB; sizes
 * show in GB once the storage holds a GB or more. The cache bounds stay as the caller set them.
 */
internal fun updateStorageConfig(context: Context, storageConfig: MutableState<StorageConfig>) {
    val stat = StatFs(context.cacheDir.path)
    val totalMB = stat.totalBytes / (1024 * 1024)
    storageConfig.value = storageConfig.value.copy(
        availableMB = stat.availableBytes / (1024 * 1024),
        totalMB = totalMB,
        useGBUnit = totalMB >= 1024
    )
}
