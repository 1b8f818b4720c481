package com.alpha.showcase.track

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of app_crash_logs: a crash or a caught exception, with the device it came from.
 */
@Serializable
data class CrashLog(
    @SerialName("device_id")
    val deviceId: String,
    @SerialName("app_version")
    val appVersion: String,
    @SerialName("os_version")
    val osVersion: String?,
    @SerialName("log_level")
    val logLevel: String,
    @SerialName("log_type")
    val logType: String,
    @SerialName("stack_trace")
    val stackTrace: String,
    @SerialName("screen_name")
    val screenName: String?,
    @SerialName("thread_name")
    val threadName: String,
    @SerialName("user_id")
    val userId: String?,
    @SerialName("network_type")
    val networkType: String,
    @SerialName("device_model")
    val deviceModel: String?,
    @SerialName("device_manufacturer")
    val deviceManufacturer: String?
)
