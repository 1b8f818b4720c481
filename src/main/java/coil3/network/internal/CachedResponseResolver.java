/*
 * Decides what a network fetch stores and returns from its cache. write turns a 304 reply into the
 * network response carrying merged headers, and read hands back the cached response unchanged.
 * Neither method suspends; each returns its result directly.
 */
package coil3.network.internal;

import coil3.network.CacheStrategy;
import coil3.network.NetworkHeaders;
import coil3.network.NetworkRequest;
import coil3.network.NetworkResponse;
import coil3.request.Options;

import kotlin.coroutines.Continuation;

public final class CachedResponseResolver implements CacheStrategy {

    @Override
    public Object write(
            NetworkResponse cacheResponse,
            NetworkRequest networkRequest,
            NetworkResponse networkResponse,
            Options options,
            Continuation continuation) {
        // Only a 304 with a cached copy is rewritten, and the copy has a null body; a 304 with no
        // cached response, or any other code, is passed on as it came.
        if (networkResponse.getCode() == 304 && cacheResponse != null) {
            // Not modified: keep the network response but merge in the cached headers.
            NetworkHeaders headers = UtilsKt.plus(cacheResponse.getHeaders(), networkResponse.getHeaders());
            return new CacheStrategy.WriteResult(
                    networkResponse.copy(networkResponse.getCode(), networkResponse.getRequestMillis(), networkResponse.getResponseMillis(), headers, null, networkResponse.getDelegate()));
        }
        return new CacheStrategy.WriteResult(networkResponse);
    }

    @Override
    public Object read(
            NetworkResponse cacheResponse,
            NetworkRequest networkRequest,
            Options options,
            Continuation continuation) {
        return new CacheStrategy.ReadResult(cacheResponse);
    }

}
