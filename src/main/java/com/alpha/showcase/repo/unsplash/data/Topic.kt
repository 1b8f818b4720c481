package com.alpha.showcase.repo.unsplash.data

import kotlinx.serialization.Serializable

/**
 * An Unsplash topic; its id or slug is what UnSplashSource.topicId holds.
 */
@Serializable
data class Topic(
    val id: String,
    val slug: String,
    val title: String
)
