package com.alpha.showcase.repo

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.RemotePathProvider

/**
 * Fetches source data from a remote location: the folders and files directly under the source's
 * path, for the folder picker.
 */
interface RemoteSourceFetcher<API : RemotePathProvider> {

    /**
     * Fetches source data using the given path provider.
     */
    suspend fun getFileDirItems(remoteApi: API): Result<List<NetworkFile>>

}
