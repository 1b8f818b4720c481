/*
 * Runs updateStorageConfig on Dispatchers.IO and suspends the caller until it returns, so the work
 * runs off the caller's thread and the caller resumes only afterwards.
 */
package com.alpha.showcase.ui.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshStorageConfig(
    context: Context,
    storageConfig: MutableState<StorageConfig>,
) {
    withContext(Dispatchers.IO) {
        updateStorageConfig(context, storageConfig)
    }
}
