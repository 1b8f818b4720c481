/*
 * Describes one Gitee HTTP call with Retrofit and builds a client for it. GiteeFileRepo calls
 * getContents once per folder it visits, and the replies are decoded into GiteeFile lists with
 * NetworkClient.json.
 */
package com.alpha.showcase.repo.gitee

import com.alpha.showcase.repo.NetworkClient
import com.alpha.showcase.repo.gitee.data.GiteeFile
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Gitee's contents API (v5): the entries of a folder of a repository.
 */
interface GiteeApi {
    /**
     * path is marked encoded = true, so slashes inside it stay folder separators instead of being
     * escaped. Retrofit leaves out a null ref or accessToken query parameter.
     */
    @GET("repos/{owner}/{repo}/contents/{path}")
    suspend fun getContents(
        @Path("owner") owner: String,
        @Path("repo") repo: String,
        @Path("path", encoded = true) path: String,
        @Query("ref") ref: String? = null,
        @Query("access_token") accessToken: String? = null
    ): List<GiteeFile>

    companion object {
        // Retrofit needs baseUrl to end with a slash to resolve the relative endpoint. Each call
        // to create builds a new OkHttpClient.
        fun create(baseUrl: String = "https://gitee.com/api/v5/"): GiteeApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(NetworkClient.json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(GiteeApi::class.java)
    }
}
