package com.alpha.showcase.track

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of analytics_events.
 */
@Serializable
data class EventLog(
    @SerialName("user_id")
    val userId: String?,
    @SerialName("device_id")
    val deviceId: String?,
    @SerialName("session_id")
    val sessionId: String,
    @SerialName("event_name")
    val eventName: String,
    @SerialName("event_params")
    val eventParams: Map<String, String>?,
    @SerialName("event_fields")
    val eventFields: List<String>?,
    @SerialName("build_hash")
    val buildHash: String
)
