/*
 * Declares four movie-list endpoints as suspend calls that return MovieListResponse, and builds
 * Retrofit clients for them. createApi chains URL, logging and bearer-auth interceptors over a
 * plain OkHttp client. createCachedApi also adds an on-disk HTTP cache in the app cache directory
 * and an interceptor that sets Cache-Control according to connectivity. Both clients decode bodies
 * with the shared NetworkClient.json converter, and both auth interceptors read the companion's
 * apiKey.
 */
package app.movie.api

import com.alpha.showcase.app.App
import com.alpha.showcase.app.ConstantKeys
import com.alpha.showcase.repo.NetworkClient
import com.alpha.showcase.repo.tmdb.data.Language
import com.alpha.showcase.repo.tmdb.data.MovieListResponse
import com.alpha.showcase.repo.tmdb.data.Region
import network.NetworkUtils

import retrofit2.converter.kotlinx.serialization.asConverterFactory

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface MovieApi {
    /**
     * Every endpoint sends page, region and language query parameters, defaulting to page 1,
     * Region.US and Language.ENGLISH_US.
     */
    @GET("movie/popular")
    suspend fun getPopularMovies(
        @Query("page") page: Int = 1,
        @Query("region") region: String = Region.US.value,
        @Query("language") language: String = Language.ENGLISH_US.value,
    ): MovieListResponse

    @GET("movie/now_playing")
    suspend fun getNowPlayingMovies(
        @Query("page") page: Int = 1,
        @Query("region") region: String = Region.US.value,
        @Query("language") language: String = Language.ENGLISH_US.value,
    ): MovieListResponse

    @GET("movie/top_rated")
    suspend fun getTopRatedMovies(
        @Query("page") page: Int = 1,
        @Query("region") region: String = Region.US.value,
        @Query("language") language: String = Language.ENGLISH_US.value,
    ): MovieListResponse

    @GET("movie/upcoming")
    suspend fun getUpcomingMovies(
        @Query("page") page: Int = 1,
        @Query("region") region: String = Region.US.value,
        @Query("language") language: String = Language.ENGLISH_US.value,
    ): MovieListResponse

    companion object MovieApiFactory {
        /**
         * Read once when the companion initialises, then used by every request from either
         * factory.
         */
        private val apiKey: String = ConstantKeys.keyA

        fun createApi(baseUrl: String = "https://api.themoviedb.org/3/"): MovieApi {
            // OkHttp runs application interceptors in the order added, so logging sees the request
            // before the Authorization header is attached.
            val okHttpClient = OkHttpClient
                .Builder()
                .addInterceptor(UrlInterceptor())
                .addInterceptor(HttpLoggingInterceptor())
                .addInterceptor(AuthInterceptor())
                .build()

            // Retrofit resolves each relative path such as movie/popular against baseUrl, which
            // therefore needs its trailing slash.
            return Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(
                    NetworkClient.json.asConverterFactory("application/json".toMediaType())
                )
                .build()
                .create(MovieApi::class.java)
        }

        /**
         * Sets up the caching infrastructure for enhanced network efficiency and
         * offline viewing.
         */

        fun createCachedApi(baseUrl: String = "https://api.tmdb.org/3/"): MovieApi {
            // 20 * 1024 * 1024 equals 20,971,520 bytes, and the L suffix makes it the Long the
            // Cache constructor takes.
            val cacheSize = 20 * 1024 * 1024L // 20 megabytes
            // OkHttp consults the disk cache only after all application interceptors run, so the
            // Cache-Control set last by OfflineCacheInterceptor governs the lookup.
            val okHttpClient = OkHttpClient
                .Builder()
                .addInterceptor(interceptor = CachedUrlInterceptor())
                .addInterceptor(interceptor = HttpLoggingInterceptor())
                .addInterceptor(interceptor = CachedAuthInterceptor())
                .addInterceptor(interceptor = OfflineCacheInterceptor())
                .cache(Cache(App.instance.cacheDir, cacheSize))
                .build()

            // Apart from the client and base URL, this mirrors createApi.
            return Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(
                    NetworkClient.json.asConverterFactory("application/json".toMediaType())
                )
                .build()
                .create(MovieApi::class.java)
        }

        // Rebuilds the request URL before passing the request on
        class UrlInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val url = chain.request().url.newBuilder().build()
                val response: Response = chain.proceed(
                    request = chain.request().newBuilder()
                        .url(url)
                        .build(),
                )
                // The downstream response goes back unchanged.
                return response
            }
        }

        class AuthInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // addHeader appends a value rather than replacing one, and each request gets the
                // bearer token built from apiKey.
                val request = chain.request().newBuilder()
                    .addHeader(
                        name = "Authorization",
                        value = "Bearer $apiKey",
                    ).build()
                return chain.proceed(request = request)
            }
        }

        // Rebuilds the request URL before passing the request on
        class CachedUrlInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val url = chain.request().url.newBuilder().build()
                val response: Response = chain.proceed(
                    request = chain.request().newBuilder()
                        .url(url)
                        .build(),
                )
                return response
            }
        }

        /**
         * Behaves like AuthInterceptor but returns the proceeded response directly.
         */
        class CachedAuthInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                return chain
                    .proceed(
                        request = chain
                            .request()
                            .newBuilder()
                            .addHeader(
                                name = "Authorization",
                                value = "Bearer $apiKey",
                            )
                            .build()
                    )
            }
        }

        class OfflineCacheInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var request = chain.request()

                // header() replaces any Cache-Control the caller set, so connectivity alone
                // decides which of the two policies the cache applies.
                request =
                    if (NetworkUtils.isNetworkAvailable(App.instance))
                    // 10 minutes cache
                    // If it is still fresh, the call will be executed if not, the response will be refreshed
                        request
                            .newBuilder()
                            .header(
                                name = "Cache-Control",
                                value = "public, max-age=${10 * 60}",
                            )
                            .build()
                    else
                    // If there is no Internet, get the cache that was stored 4 weeks ago. 4 weeks = 60 * 60 * 24 * 7 * 4
                    // 60 seconds, 60 minutes, 24 hours, 7 days, 4 weeks
                        request
                            .newBuilder()
                            .header(
                                name = "Cache-Control",
                                value = "public, only-if-cached, max-stale=${60 * 60 * 24 * 7 * 4}",
                            )
                            .build()

                // When offline with nothing cached within four weeks (2,419,200 seconds), OkHttp
                // answers an only-if-cached request with a 504 response instead of using the
                // network.
                return chain.proceed(request = request)
            }
        }
    }
}
