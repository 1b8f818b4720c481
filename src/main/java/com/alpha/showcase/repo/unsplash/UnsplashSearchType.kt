package com.alpha.showcase.repo.unsplash

/**
 * What an Unsplash source lists. type is the key stored in UnSplashSource.type.
 */
sealed class UnsplashSearchType(val type: String) {
    object Popular : UnsplashSearchType("popular")
    object Latest : UnsplashSearchType("latest")
    object Editorial : UnsplashSearchType("editorial")
    object Search : UnsplashSearchType("search")
    object Random : UnsplashSearchType("random")
    object UserPhotos : UnsplashSearchType("user_photos")
    object UserLikes : UnsplashSearchType("user_likes")
    object Collections : UnsplashSearchType("collections")
    object Topics : UnsplashSearchType("topics")

    companion object {
        /**
         * The type of the sample source written into a new sources file: the photos of its user.
         */
        fun defaultKey(): String = UserPhotos.type
    }
}
