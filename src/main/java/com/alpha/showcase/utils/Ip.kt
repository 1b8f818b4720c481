/*
 * Looks up the device's public IP details by fetching JSON from ipapi.co and decoding it into
 * IpInfo. Any failure gives null.
 */
package com.alpha.showcase.utils

import com.alpha.showcase.repo.NetworkClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import okhttp3.Request

object Ip {
    suspend fun getIpInfo(): IpInfo? = coroutineScope {
        withContext(Dispatchers.IO) {
            return@withContext try {
                val url = "https://ipapi.co/json/"
                val request = Request.Builder().url(url).build()
                // execute() blocks the calling thread, which is why this runs on Dispatchers.IO.
                val response = NetworkClient.client.newCall(request).execute()
                val body = response.body?.string() ?: "{}"
                NetworkClient.json.decodeFromString<IpInfo?>(body)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
