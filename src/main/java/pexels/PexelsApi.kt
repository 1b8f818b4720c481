/*
 * Declares a Retrofit service for the Pexels REST API and builds it over an OkHttp client with a
 * disk cache. createApi chains three interceptors in this order: one that rebuilds the request
 * unchanged, a logging one, and one that sets Cache-Control from network state. It then adds a 20
 * MiB cache in the app's cache directory and a kotlinx.serialization JSON converter. Each suspend
 * method maps to one GET endpoint and sends the key in the Authorization header. getCollection,
 * curatedPhotos and featuredCollections default that key to ConstantKeys.pexelsApiKey().
 */
package pexels

import com.alpha.showcase.app.App
import com.alpha.showcase.app.ConstantKeys
import com.alpha.showcase.repo.NetworkClient
import com.alpha.showcase.repo.pexels.data.Collections
import com.alpha.showcase.repo.pexels.data.Pagination
import com.alpha.showcase.repo.pexels.data.PexelsCollections

import retrofit2.converter.kotlinx.serialization.asConverterFactory

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

import network.NetworkUtils

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

interface PexelsApi {

    /**
     * The caller must pass the key, and perPage defaults to 80 rather than the 60 used by the
     * other paged calls.
     */
    @GET("collections")
    suspend fun myCollections(@Query("per_page") perPage: Int = 80, @Header("Authorization") apiKey: String): Collections

    @GET("collections/{id}")
    suspend fun getCollection(
        @Path("id") id: String,
        @Query("type") type: String? = "photos",
        @Query("sort") sort: String? = "asc",
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 60,
        @Header("Authorization") apiKey: String = ConstantKeys.pexelsApiKey()
    ): PexelsCollections

    /**
     * Hits the same endpoint with the same query defaults as getCollection, but the Authorization
     * key has no default and must be supplied.
     */
    @GET("collections/{id}")
    suspend fun myCollectionsPhoto(
        @Path("id") id: String,
        @Query("type") type: String? = "photos",
        @Query("sort") sort: String? = "asc",
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 60,
        @Header("Authorization") apiKey: String,
    ): PexelsCollections

    @GET("curated")
    suspend fun curatedPhotos(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 60,
        @Header("Authorization") apiKey: String = ConstantKeys.pexelsApiKey()
    ): Pagination

    @GET("collections/featured")
    suspend fun featuredCollections(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 60,
        @Header("Authorization") apiKey: String = ConstantKeys.pexelsApiKey()
    ): Collections

    companion object Factory {

        /**
         * Each call builds a new client, cache and Retrofit instance. Retrofit requires the
         * trailing slash on baseUrl, so that relative paths such as collections/{id} resolve under
         * v1.
         */
        fun createApi(baseUrl: String = "https://api.pexels.com/v1/"): PexelsApi {
            val jsonMediaType = "application/json".toMediaType()

            val clientBuilder = OkHttpClient.Builder()

            val requestInterceptor = PassThroughInterceptor()
            val logging = HttpLoggingInterceptor()

            val cacheControl =
                CacheControlInterceptor()

            // 20 * 1024 * 1024 is 20,971,520 bytes, computed as an Int and then widened.
            // App.instance must already be set when createApi runs.
            val cache = Cache(
                App.instance.cacheDir,
                (20 * 1024 * 1024).toLong()
            )
            // Application interceptors run in the order they are added. Logging therefore sees the
            // request before the cache-control header is set, and the cache behind them sees the
            // rewritten header.
            val okHttpClient = clientBuilder.addInterceptor(requestInterceptor).addInterceptor(logging)
                .addInterceptor(cacheControl)
                .cache(cache)
                .build()

            val retrofit = Retrofit.Builder().baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(NetworkClient.json.asConverterFactory(jsonMediaType))
                .build()

            return retrofit.create(PexelsApi::class.java)
        }

        private class PassThroughInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                return chain.proceed(chain.request().newBuilder().build())
            }
        }

        /**
         * The OkHttp cache reads the Cache-Control header this class sets, and uses it to choose
         * between a stored response and the network.
         */
        private class CacheControlInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val response: Response?
                response = if (NetworkUtils.isNetworkAvailable(App.instance))
                    chain.proceed(
                        request
                            .newBuilder()
                            .header("Cache-Control", "public, max-age=${60 * 10}")
                            .build()
                    )
                else
                    chain.proceed(
                        request
                            .newBuilder()
                            .header(
                                "Cache-Control",
                                "public, only-if-cached, max-stale=${60 * 60 * 24 * 28}",
                            )
                            .build()
                    )
                return response
            }
        }
    }
}
