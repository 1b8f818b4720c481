/*
 * Declares the one Weibo call the app makes and the reply classes it decodes into. WeiboRepository
 * reads the pictures at data.cards[].mblog.pics. Nested fields default to null or empty, so keys
 * missing from a reply fall back to those defaults.
 */
package com.alpha.showcase.repo.weibo

import com.alpha.showcase.repo.NetworkClient
import com.alpha.showcase.repo.weibo.data.WeiboImage
import com.alpha.showcase.repo.weibo.data.WeiboMediaInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Weibo's mobile API: a user's posts are the container "107603" + uid.
 */
interface WeiboApi {
    /**
     * WeiboRepository calls this with the default page 1 only, so only the first page of each
     * user's posts is read.
     */
    @GET("api/container/getIndex")
    suspend fun getIndex(
        @Query("containerid") containerId: String,
        @Query("page") page: Int = 1
    ): WeiboResponse

    companion object {
        /**
         * The default base URL ends with a slash, as Retrofit requires for the relative endpoint.
         */
        fun create(baseUrl: String = "https://m.weibo.cn/"): WeiboApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(NetworkClient.json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(WeiboApi::class.java)
    }
}

/**
 * A null data gives WeiboRepository an empty card list.
 */
@Serializable
data class WeiboResponse(val ok: Int = 0, val data: WeiboCards? = null)

@Serializable
data class WeiboCards(val cards: List<WeiboCard> = emptyList())

/**
 * A card without an mblog contributes no pictures.
 */
@Serializable
data class WeiboCard(val mblog: WeiboBlog? = null)

/**
 * pics holds the post's pictures, and WeiboRepository turns a null into an empty list.
 */
@Serializable
data class WeiboBlog(
    val pics: List<WeiboImage>? = null,
    @SerialName("page_info")
    val pageInfo: WeiboPageInfo? = null
)

/**
 * Wraps the media_info object inside page_info.
 */
@Serializable
data class WeiboPageInfo(
    @SerialName("media_info")
    val mediaInfo: WeiboMediaInfo? = null
)
