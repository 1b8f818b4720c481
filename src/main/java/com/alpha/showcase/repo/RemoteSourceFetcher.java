package com.alpha.showcase.repo;

import com.alpha.networkfile.storage.remote.RemotePathProvider;

import kotlin.coroutines.Continuation;

/**
 * Fetches source data from a remote location.
 */
public interface RemoteSourceFetcher {

    /**
     * Fetches source data using the given path provider.
     */
    Object fetchSource(RemotePathProvider pathProvider, Continuation continuation);

}
