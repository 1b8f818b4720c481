/*
 * Describes an Immich server's REST calls with Retrofit. Each album call comes in two forms, one
 * taking the x-api-key header and one the Authorization header, and ImmichRepo picks between them
 * by the source's auth type. For bearer auth, login runs first and its token feeds the
 * Authorization forms.
 */
package com.alpha.showcase.repo.immich

import com.alpha.showcase.repo.NetworkClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * An Immich server's REST API, authorised with an API key (x-api-key) or a login's bearer token.
 */
interface ImmichApi {
    /**
     * ImmichRepo searches this list by album name and treats a null body as "album not found".
     */
    @GET("api/albums")
    suspend fun getAlbumsByApiKey(@Header("x-api-key") apiKey: String): List<Album>?

    @GET("api/albums")
    suspend fun getAlbums(@Header("Authorization") authorization: String): List<Album>?

    @GET("api/albums/{id}")
    suspend fun getAlbumByApiKey(@Path("id") id: String, @Header("x-api-key") apiKey: String): Album

    /**
     * ImmichRepo calls this after finding the id in the list, and reads the assets only from this
     * reply.
     */
    @GET("api/albums/{id}")
    suspend fun getAlbum(@Path("id") id: String, @Header("Authorization") authorization: String): Album

    /**
     * A null reply, or a null accessToken, makes ImmichRepo fail with "Immich login failed".
     */
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse?

    companion object {
        /**
         * url is the server's address, with scheme and, if any, port.
         */
        fun create(url: String): ImmichApi = Retrofit.Builder()
            .baseUrl(url.trimEnd('/') + "/")
            .client(OkHttpClient())
            .addConverterFactory(NetworkClient.json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ImmichApi::class.java)
    }
}
