/*
 * Stores the list of storage sources as UTF-8 JSON text through SerializerHolder.json, and
 * supplies a starter list with one Unsplash source when no file exists yet.
 */
package com.alpha.showcase.repo

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.alpha.networkfile.storage.StorageSources
import com.alpha.networkfile.storage.external.UnSplashSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.SerializerHolder
import com.alpha.showcase.repo.unsplash.UnsplashSearchType
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException

/**
 * Sources Serializer
 */
object SourcesSerializer : Serializer<StorageSources> {
    /**
     * Created once when the object is first used, so its random id and timeStamp stay the same for
     * the whole process, and every defaultValue read returns this same instance.
     */
    private val defaultSources = StorageSources(
        version = 101104,
        versionName = "v1.0.51",
        id = UUID.randomUUID().toString(),
        sourceName = "default",
        timeStamp = System.currentTimeMillis(),
        sources = listOf(
            UnSplashSource(
                Base64Codec.encode("Sample"),
                UnsplashSearchType.defaultKey(),
                "sampleuser"
            )
        )
    )
    override val defaultValue: StorageSources
        get() = defaultSources

    /**
     * The whole file is read into memory and decoded as UTF-8; only SerializationException is
     * turned into CorruptionException.
     */
    override suspend fun readFrom(input: InputStream): StorageSources {
        return try {
            SerializerHolder.json.decodeFromString(
                StorageSources.serializer(),
                input.readBytes().decodeToString()
            )
        } catch (exception: SerializationException) {
            throw CorruptionException("Unable to read Preferences", exception)
        }
    }

    override suspend fun writeTo(t: StorageSources, output: OutputStream) {
        // Encoding and writing run on the IO dispatcher; toByteArray emits UTF-8, matching
        // decodeToString in readFrom.
        withContext(Dispatchers.IO) {
            output.write(
                SerializerHolder.json.encodeToString(
                    StorageSources.serializer(),
                    t
                ).toByteArray()
            )
        }
    }
}
