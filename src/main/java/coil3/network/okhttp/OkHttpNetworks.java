/*
 * Builds a NetworkFetcher.Factory backed by OkHttp, using CacheStrategy.DEFAULT and
 * ConnectivityChecker.
 */
package coil3.network.okhttp;

import coil3.network.CacheStrategy;
import coil3.network.ConnectivityCheckerKt;
import coil3.network.NetworkClient;
import coil3.network.NetworkFetcher;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class OkHttpNetworks {
    private static final NetworkClient defaultNetworkClient() {
        return createNetworkClient(new OkHttpClient());
    }

    public static final NetworkClient createNetworkClient(Call.Factory callFactory) {
        return OkHttpNetworkFetcher.asNetworkClient(callFactory);
    }

    public static final NetworkFetcher.Factory factory() {
        // The client supplier runs defaultNetworkClient, so each time the supplier is invoked it
        // builds a new OkHttpClient.
        return new NetworkFetcher.Factory(
                OkHttpNetworks::defaultNetworkClient, () -> CacheStrategy.DEFAULT, ConnectivityCheckerKt::ConnectivityChecker
        );
    }
}
