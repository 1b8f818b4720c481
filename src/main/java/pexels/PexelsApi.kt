package pexels

import com.alpha.showcase.app.App
import com.alpha.showcase.app.ConstantKeys
import com.alpha.showcase.repo.NetworkClient
import com.alpha.showcase.repo.pexels.data.Collections
import com.alpha.showcase.repo.pexels.data.Pagination
import com.alpha.showcase.repo.pexels.data.PexelsCollections

import ee.c_2

import eo.f_2
import eo.i_2
import eo.s_2
import eo.t_2

import network.NetworkUtils

import okhttp3.a0_2
import okhttp3.b0_2
import okhttp3.b_2
import okhttp3.d0_2
import okhttp3.g0_2
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.i0_2

interface PexelsApi {

    /**
     * There is no default key here, so every caller must pass the Authorization value itself.
     */
    @f_2("collections")
    suspend fun myCollections(@t_2("per_page") perPage: Int = 80, @i_2("Authorization") apiKey: String): Collections

    /**
     * Default arguments are evaluated on each call, so the key is read once per request.
     */
    @f_2("collections/{id}")
    suspend fun getCollection(
        @s_2("id") id: String,
        @t_2("type") type: String? = "photos",
        @t_2("sort") sort: String? = "asc",
        @t_2("page") page: Int = 1,
        @t_2("per_page") perPage: Int = 60,
        @i_2("Authorization") apiKey: String = ConstantKeys.pexelsApiKey()
    ): PexelsCollections

    /**
     * Same path as getCollection, but the caller must always supply the key explicitly.
     */
    @f_2("collections/{id}")
    suspend fun myCollectionsPhoto(
        @s_2("id") id: String,
        @t_2("type") type: String? = "photos",
        @t_2("sort") sort: String? = "asc",
        @t_2("page") page: Int = 1,
        @t_2("per_page") perPage: Int = 60,
        @i_2("Authorization") apiKey: String,
    ): PexelsCollections

    @f_2("curated")
    suspend fun curatedPhotos(
        @t_2("page") page: Int = 1,
        @t_2("per_page") perPage: Int = 60,
        @i_2("Authorization") apiKey: String = ConstantKeys.pexelsApiKey()
    ): Pagination

    @f_2("collections/featured")
    suspend fun featuredCollections(
        @t_2("page") page: Int = 1,
        @t_2("per_page") perPage: Int = 60,
        @i_2("Authorization") apiKey: String = ConstantKeys.pexelsApiKey()
    ): Collections

    companion object Factory {

        fun createApi(): PexelsApi {
            val jsonMediaType = b0_2.e
            jsonMediaType.a("application/json")

            val clientBuilder = d0_2.a_2()

            val requestInterceptor = PassThroughInterceptor()
            val logging = HttpLoggingInterceptor()

            val cacheControl =
                CacheControlInterceptor()

            // 20 * 1024 * 1024 = 20,971,520 bytes of responses, kept under the app cache
            // directory.
            val cache = b_2(
                App.instance().cacheDir,
                (20 * 1024 * 1024).toLong()
            )
            val okHttpClient = clientBuilder.a(requestInterceptor).a(logging)
                .a(cacheControl)
                .d(cache)
                .c()

            // Relative paths such as "collections/{id}" resolve under /v1/ because this base URL
            // ends with a slash.
            val retrofit = i0_2.b_2().b("https://api.pexels.com/v1/")
                .f(okHttpClient)
                .a(c_2.a(NetworkClient.cookieJar.json(), jsonMediaType.a("application/json")))
                .d()

            return retrofit.b(PexelsApi::class.java)
        }

        private class PassThroughInterceptor : a0_2 {
            override fun intercept(chain: a0_2.a_2): g0_2 {
                return chain.a(chain.m().j().b())
            }
        }

        /**
         * Chooses the Cache-Control value by connectivity at the moment of each request.
         */
        private class CacheControlInterceptor : a0_2 {
            override fun intercept(chain: a0_2.a_2): g0_2 {
                val request = chain.m()
                val response: g0_2?
                response = if (NetworkUtils.isNetworkAvailable(App.instance()))
                    chain.a(
                        request
                            .j()
                            .l("Cache-Control", "public, max-age=${60 * 10}")
                            .b()
                    )
                else
                    chain.a(
                        request
                            .j()
                            .l(
                                "Cache-Control",
                                "public, only-if-cached, max-stale=${60 * 60 * 24 * 28}",
                            )
                            .b()
                    )
                return response
            }
        }
    }
}
