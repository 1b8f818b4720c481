package com.alpha.showcase.track

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of devices, upserted once per process start.
 */
@Serializable
data class Device(
    @SerialName("device_id")
    val deviceId: String,
    val model: String?,
    val name: String?,
    val manufacturer: String?,
    val platform: String,
    @SerialName("os_version")
    val osVersion: String?,
    @SerialName("language_code")
    val languageCode: String,
    @SerialName("screen_resolution")
    val screenResolution: String,
    @SerialName("app_version")
    val appVersion: String,
    @SerialName("bundle_id")
    val bundleId: String,
    @SerialName("build_number")
    val buildNumber: String,
    @SerialName("build_type")
    val buildType: String,
    @SerialName("os_sdk_int")
    val osSdkInt: String,
    @SerialName("build_id")
    val buildId: String?,
    @SerialName("tz_offset")
    val tzOffset: String,
    @SerialName("sim_country_iso")
    val simCountryIso: String?,
    @SerialName("arch_name")
    val archName: String?,
    @SerialName("network_type")
    val networkType: String?
)
