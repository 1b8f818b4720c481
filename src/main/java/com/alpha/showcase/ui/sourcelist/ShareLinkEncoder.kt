package com.alpha.showcase.ui.sourcelist

import android.util.Base64
import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.util.SerializerHolder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.serializer
import remote.RemoteApi
import kotlin.time.Duration.Companion.minutes

object ShareLinkEncoder {
    /**
     * Default-valued properties are written and null properties are left out, so the envelope text
     * has every set field and no null entries.
     */
    private val json = Json { configureJson(this) }

    private fun configureJson(builder: JsonBuilder) {
        builder.apply {
            encodeDefaults = true
            explicitNulls = false
        }
    }

    fun createShareLink(source: RemoteApi): String? {
        // A non-shareable source gives null, the same result as an encoding failure.
        if (!isShareable(source)) return null

        return try {
            val sourceJson = SerializerHolder.json
            val serializedSource = sourceJson
                .encodeToString(sourceJson.serializersModule.serializer<RemoteApi>(), source)
            
            // expiresAt is in epoch milliseconds, 30 minutes ahead, e.g. now + 1,800,000.
            val protocolData = SourceShareProtocol(
                expiresAt = System.currentTimeMillis() + 30.minutes.inWholeMilliseconds,
                source = SourceData(
                    type = source::class.simpleName ?: "Unknown",
                    data = serializedSource
                )
            )

            // NO_WRAP keeps the Base64 on one line, so the link has no embedded newlines.
            json.encodeToString(SourceShareProtocol.serializer(), protocolData)
                .toByteArray()
                .let { encoded ->
                    Base64.encodeToString(encoded, Base64.NO_WRAP)
                }
                .let { "showcase://$it" }
        } catch (e: Exception) {
            // Any exception is printed and becomes null, so callers only need a null check.
            e.printStackTrace()
            null
        }
    }

    fun isShareable(source: RemoteApi): Boolean =
        when (source) {
            is Local -> false
            else -> true
        }
}
