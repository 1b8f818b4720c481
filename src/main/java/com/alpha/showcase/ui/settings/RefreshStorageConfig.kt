package com.alpha.showcase.ui.settings

import android.content.Context
import androidx.compose.runtime.e2_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshStorageConfig(
    context: Context,
    storageConfig: e2_2<StorageConfig>,
) {
    // Runs the update on the IO dispatcher; the caller suspends until it finishes.
    withContext(Dispatchers.IO) {
        updateStorageConfig(context, storageConfig)
    }
}
