package com.alpha.showcase.repo.unsplash

import com.alpha.showcase.R

/**
 * What an Unsplash source lists. type is the key stored in UnSplashSource.type; titleRes its label.
 */
sealed class UnsplashSearchType(val type: String, val titleRes: Int) {
    object Popular : UnsplashSearchType("popular", R.string.unsplash_type_popular)
    object Latest : UnsplashSearchType("latest", R.string.unsplash_type_latest)
    object Editorial : UnsplashSearchType("editorial", R.string.unsplash_type_editorial)
    object Search : UnsplashSearchType("search", R.string.unsplash_type_search)
    object Random : UnsplashSearchType("random", R.string.unsplash_type_random)
    object UserPhotos : UnsplashSearchType("user_photos", R.string.unsplash_type_user_photos)
    object UserLikes : UnsplashSearchType("user_likes", R.string.unsplash_type_user_likes)
    object Collections : UnsplashSearchType("collections", R.string.unsplash_type_collections)
    object Topics : UnsplashSearchType("topics", R.string.unsplash_type_topics)

    companion object {
        /**
         * The type of the sample source written into a new sources file: the photos of its user.
         */
        fun defaultKey(): String = UserPhotos.type
    }
}
