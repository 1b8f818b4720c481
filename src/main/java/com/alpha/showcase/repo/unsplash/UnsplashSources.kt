/*
 * Lists five of the nine UnsplashSearchType values; UserPhotos, UserLikes, Collections and Topics
 * are left out.
 */
package com.alpha.showcase.repo.unsplash

object UnsplashSources {
    val sources: List<UnsplashSearchType> = listOf(
            UnsplashSearchType.Popular,
            UnsplashSearchType.Latest,
            UnsplashSearchType.Editorial,
            UnsplashSearchType.Search,
            UnsplashSearchType.Random
    )
}
