package com.alpha.showcase.track

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of online_devices: the heartbeat of one process.
 */
@Serializable
data class OnlineDevice(
    val id: String,
    @SerialName("device_id")
    val deviceId: String
)
