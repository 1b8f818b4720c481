/*
 * Reads and writes the Settings protobuf for DataStore, turning parse failures into
 * CorruptionException and supplying a default that shows time and date.
 */
package com.alpha.showcase.repo

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.alpha.showcase.preference.datastore.Settings
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

/**
 * Settings Serializer
 */
object SettingsSerializer : Serializer<Settings> {
    private val defaultSettings: Settings = Settings.getDefaultInstance()

    /**
     * Built fresh on each read: every field keeps its proto default except showTimeAndDate, which
     * is set to true for a new store.
     */
    override val defaultValue: Settings
        get() = Settings.getDefaultInstance().toBuilder()
            .setShowcaseMode(defaultSettings.showcaseMode)
            .setAutoOpenLatestSource(defaultSettings.autoOpenLatestSource)
            .setRecursiveDirContent(defaultSettings.recursiveDirContent)
            .setAutoRefresh(defaultSettings.autoRefresh)
            .setSlideMode(defaultSettings.slideMode)
            .setFrameWallMode(defaultSettings.frameWallMode)
            .setFadeMode(defaultSettings.fadeMode)
            .setBentoMode(defaultSettings.bentoMode)
            .setShowTimeAndDate(true)
            .build()

    /**
     * A malformed file raises CorruptionException; the settingsDataStore delegate sets no
     * corruption handler, so DataStore passes this error on to the reader.
     */
    override suspend fun readFrom(input: InputStream): Settings {
        try {
            return Settings.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: Settings, output: OutputStream) {
        t.writeTo(output)
    }
}
