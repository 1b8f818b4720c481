/*
 * Gives every Context one shared DataStore of StorageSources, saved to sources.pb as JSON by
 * SourcesSerializer.
 */
package com.alpha.showcase.repo

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.alpha.networkfile.storage.StorageSources

internal val Context.sourcesDataStore: DataStore<StorageSources> by dataStore(
    fileName = "sources.pb",
    serializer = SourcesSerializer
)
