/*
 * Declares Unsplash's REST endpoints for Retrofit and builds the client that calls them. create
 * adds an OkHttp interceptor that stamps authorization and version headers on every request. It
 * then builds a Retrofit instance whose kotlinx converter, taken from NetworkClient.json, decodes
 * replies into Photo, Topic or SearchResult. Callers invoke the suspend methods from a coroutine;
 * list endpoints page with page and per_page, defaulting to page 1 and 30 items.
 */
package app.unsplash.api

import com.alpha.showcase.app.ConstantKeys
import com.alpha.showcase.repo.NetworkClient
import com.alpha.showcase.repo.unsplash.data.Photo
import com.alpha.showcase.repo.unsplash.data.SearchResult
import com.alpha.showcase.repo.unsplash.data.Topic
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Unsplash's public API; every request carries the app's access key as "Client-ID".
 */
interface UnsplashApi {
    /**
     * Retrofit leaves a null orderBy out of the query, so no order_by parameter is sent.
     */
    @GET("photos")
    suspend fun getPhotos(
        @Query("order_by") orderBy: String? = null,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 30
    ): List<Photo>

    @GET("photos/random")
    suspend fun getRandomPhotos(@Query("count") count: Int = 30): List<Photo>

    /**
     * Returns the search wrapper rather than a list, and takes no page parameter.
     */
    @GET("search/photos")
    suspend fun searchPhotos(@Query("query") query: String, @Query("per_page") perPage: Int = 30): SearchResult

    @GET("users/{username}/photos")
    suspend fun getUserPhotos(@Path("username") userName: String, @Query("page") page: Int = 1, @Query("per_page") perPage: Int = 30): List<Photo>

    @GET("users/{username}/likes")
    suspend fun getUserLikes(@Path("username") userName: String, @Query("page") page: Int = 1, @Query("per_page") perPage: Int = 30): List<Photo>

    @GET("collections/{id}/photos")
    suspend fun getCollectionPhotos(@Path("id") id: String, @Query("page") page: Int = 1, @Query("per_page") perPage: Int = 30): List<Photo>

    @GET("topics")
    suspend fun getTopics(@Query("per_page") perPage: Int = 30): List<Topic>

    @GET("topics/{id_or_slug}/photos")
    suspend fun getTopicPhotos(@Path("id_or_slug") idOrSlug: String, @Query("page") page: Int = 1, @Query("per_page") perPage: Int = 30): List<Photo>

    companion object {
        // Retrofit rejects a base URL that does not end in a slash, so any override must keep the
        // trailing slash.
        fun create(baseUrl: String = "https://api.unsplash.com/"): UnsplashApi {
            // The key is fetched inside the interceptor, so it is read again for each request
            // rather than once here.
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("Authorization", "Client-ID ${ConstantKeys.unsplashAccessKey()}")
                            .header("Accept-Version", "v1")
                            .build()
                    )
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(NetworkClient.json.asConverterFactory("application/json".toMediaType()))
                .build()
                .create(UnsplashApi::class.java)
        }
    }
}
