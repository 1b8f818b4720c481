/*
 * Turns a TMDB source setting into full-size image URLs for one movie category. getItems calls
 * request, which picks the endpoint by matching source.category against the MovieCategory labels,
 * reads up to two pages and builds URLs from each movie's poster or backdrop path. If that fails,
 * getItems replaces the shared api field with a client from createFallbackApi and retries once,
 * and later calls keep using that client.
 */
package com.alpha.showcase.repo.tmdb

import app.movie.api.MovieApi
import com.alpha.networkfile.storage.external.TMDBSource
import com.alpha.showcase.repo.SourceRepository
import com.alpha.showcase.repo.tmdb.data.ImageType
import com.alpha.showcase.repo.tmdb.data.Language
import com.alpha.showcase.repo.tmdb.data.Region

class TmdbSourceRepo(
    private var api: MovieApi = MovieApi.createApi(),
    private val createFallbackApi: () -> MovieApi = { MovieApi.createCachedApi() }
) : SourceRepository<TMDBSource, String> {

    // Exceptions from the api calls are caught and returned as a failure, so callers get a Result
    // instead of a throw.
    private suspend fun request(source: TMDBSource, api: MovieApi): Result<List<String>> {
        return try {
            // Missing settings default to US English, the US region and poster images.
            val language = source.language ?: Language.ENGLISH_US.value
            val region = source.region ?: Region.US.value
            val imageType = source.imageType ?: ImageType.POSTER.value

            val response =
                when (source.category) {
                    MovieCategory.TopRated.label ->
                        api.getTopRatedMovies(language = language, region = region)

                    MovieCategory.Popular.label ->
                        api.getPopularMovies(language = language, region = region)

                    MovieCategory.Upcoming.label ->
                        api.getUpcomingMovies(language = language, region = region)

                    MovieCategory.NowPlaying.label ->
                        api.getNowPlayingMovies(language = language, region = region)

                    else -> api.getNowPlayingMovies(language = language, region = region)
                }

            // An empty first page counts as a failure, which makes getItems retry with the
            // fallback client.
            if (response.results.isEmpty()) return Result.failure(Exception("No content found."))

            val currentList = response.results.toMutableList()

            // load the next page, if there is one
            if (response.page < response.totalPages) {
                // Only one extra page is fetched: if the first response is page 1 of 5, page 2 is
                // requested and pages 3 to 5 never are.
                val page = response.page + 1
                val newResults =
                    when (source.category) {
                        MovieCategory.TopRated.label ->
                            api.getTopRatedMovies(page, language = language, region = region)

                        MovieCategory.Popular.label ->
                            api.getPopularMovies(page, language = language, region = region)

                        MovieCategory.Upcoming.label ->
                            api.getUpcomingMovies(page, language = language, region = region)

                        MovieCategory.NowPlaying.label ->
                            api.getNowPlayingMovies(page, language = language, region = region)

                        else -> api.getNowPlayingMovies(page, language = language, region = region)
                    }.results

                if (newResults.isNotEmpty())
                    // Second-page movies are kept only with a non-blank poster path and title, a
                    // check that first-page movies do not get.
                    currentList.addAll(newResults.filter {
                        !it.posterPath.isNullOrBlank() && !it.title.isBlank()
                    })
            }

            val filteredResults = currentList.filter {
                // With imageType POSTER the poster path decides whether a movie is kept, otherwise
                // the backdrop path; a null or empty path drops it.
                val path = if (imageType == ImageType.POSTER.value) {
                    it.posterPath
                } else {
                    it.backdropPath
                }
                (path?.length ?: 0) > 0
            }

            // Each URL is the fixed original-size image base followed by the same path chosen in
            // the filter above.
            Result.success(filteredResults
                .map {
                "https://image.tmdb.org/t/p/original/${
                    if (imageType == ImageType.POSTER.value) {
                        it.posterPath
                    } else {
                        it.backdropPath
                    }
                }"
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    override suspend fun loadSource(remoteApi: TMDBSource): Result<Unit> = Result.success(Unit)

    suspend fun getMimeType(source: TMDBSource) {
        TODO("Not yet implemented")
    }

    override suspend fun getItems(
        source: TMDBSource,
        recursive: Boolean,
        slots: ((String) -> Boolean)?,
    ): Result<List<String>> {
        // A slots predicate is applied to the URLs from a call without slots; a failure passes
        // through map unchanged.
        if (slots != null) return getItems(source, recursive, null).map { it.filter(slots) }
        val result = request(source, api)
        if (result.isSuccess) return result
        // switch to the fallback client and try once more
        api = createFallbackApi()
        // This second result is returned whatever it is, so there is no further retry.
        return request(source, api)
    }
}
