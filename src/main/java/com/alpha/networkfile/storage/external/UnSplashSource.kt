package com.alpha.networkfile.storage.external

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import remote.RemoteApi

/**
 * Photos from Unsplash. type is an UnsplashSearchType key; userName, collectionId and topicId are
 * read only by the types that need them.
 */
@Serializable
@SerialName("UNSPLASH")
data class UnSplashSource(
    override val name: String,
    val type: String,
    val userName: String = "",
    val collectionId: String = "",
    val topicId: String = ""
) : RemoteApi
