package com.alpha.showcase.track

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of user_feedbacks.
 */
@Serializable
data class UserFeedback(
    @SerialName("device_id")
    val deviceId: String,
    @SerialName("feedback_type")
    val feedbackType: String,
    val content: String,
    @SerialName("contact_info")
    val contactInfo: String
)
