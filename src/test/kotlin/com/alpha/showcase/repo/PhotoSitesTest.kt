/*
 * Checks that each photo-site repository turns a saved source into an exact list of image URLs
 * when its API client points at a local mock site. Each test starts the app and builds a LocalSite
 * whose handler routes each recorded request by path, header or query parameter to JSON, the
 * shared picture or notFound. Inside serve, the repository is built on site.url(), and getItems
 * runs on a source stored through LocalSite.saved. Where the site serves pictures, one listed item
 * is also loaded through the app's image loader, which must return the pair 5 to 3.
 */
package com.alpha.showcase.repo

import app.movie.api.MovieApi
import app.unsplash.api.UnsplashApi
import com.alpha.networkfile.storage.external.GitHubSource
import com.alpha.networkfile.storage.external.GiteeSource
import com.alpha.networkfile.storage.external.PexelsSource
import com.alpha.networkfile.storage.external.TMDBSource
import com.alpha.networkfile.storage.external.UnSplashSource
import com.alpha.networkfile.storage.external.WeiboSource
import com.alpha.networkfile.util.Base64Codec.encode
import com.alpha.showcase.AppHost
import com.alpha.showcase.repo.LocalSite.Companion.base
import com.alpha.showcase.repo.LocalSite.Companion.image
import com.alpha.showcase.repo.LocalSite.Companion.json
import com.alpha.showcase.repo.LocalSite.Companion.notFound
import com.alpha.showcase.repo.LocalSite.Companion.picture
import com.alpha.showcase.repo.gitee.GiteeApi
import com.alpha.showcase.repo.gitee.GiteeFileRepo
import com.alpha.showcase.repo.github.GithubApi
import com.alpha.showcase.repo.github.GithubFileRepo
import com.alpha.showcase.repo.pexels.PexelsRepo
import com.alpha.showcase.repo.pexels.PexelsType
import com.alpha.showcase.repo.tmdb.MovieCategory
import com.alpha.showcase.repo.tmdb.TmdbSourceRepo
import com.alpha.showcase.repo.unsplash.UnsplashRepo
import com.alpha.showcase.repo.unsplash.UnsplashSearchType
import com.alpha.showcase.repo.weibo.WeiboApi
import com.alpha.showcase.repo.weibo.WeiboRepository
import com.alpha.showcase.ui.play.UrlWithAuth
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pexels.PexelsApi
import retrofit2.HttpException

/**
 * The photo-site sources whose API address is the site's own: each repository is built, as
 * RepoManager builds it, with its API pointed at a site on 127.0.0.1 that serves the test's JSON
 * and pictures; one listed item loads through App's image loader.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoSitesTest {
    /**
     * Stops the app after each test, so the next test's LocalSite.startApp starts it again.
     */
    @After
    fun stopApp() = AppHost.stopApp()


    @Test
    fun unsplashTopicAndSearchListTheirPhotosAndOneLoads() {
        val app = LocalSite.startApp()
        LocalSite { request ->
            val base = "${request.base}/img"
            when {
                // Pictures are matched before the key check, so the image loader's requests need
                // no Client-ID header.
                request.path!!.startsWith("/img/") -> image(picture)
                // Any API request without a Client-ID key gets 401, so a repository that drops the
                // key fails the listing instead of reaching the routes below.
                request.getHeader("Authorization")?.startsWith("Client-ID ") != true -> json("""{"errors":["OAuth error"]}""", 401)
                // Entry a offers raw, full and regular URLs and b offers only regular. The
                // expected list (a.png, b.png) therefore shows that full wins over raw and that
                // regular is the fallback.
                request.path == "/topics/nature/photos?page=1&per_page=30" -> json(
                    """[{"id":"a","urls":{"raw":"$base/a-raw.png","full":"$base/a.png","regular":"$base/a-small.png"}},
                        {"id":"b","urls":{"regular":"$base/b.png"}}]"""
                )
                // A Search source looks for its own name, the one text its page takes.
                request.path == "/search/photos?query=Mountains&per_page=30" -> json("""{"results":[{"id":"c","urls":{"full":"$base/c.png"}}]}""")
                else -> notFound
            }
        }.serve { site ->
            val repo = UnsplashRepo(UnsplashApi.create(site.url()))
            // The name is Base64-encoded as saved sources keep it, and topicId nature selects the
            // /topics/nature path. getOrThrow turns a failed Result into a test failure.
            val items = repo.getItems(LocalSite.saved(app, UnSplashSource(encode("Nature"), UnsplashSearchType.Topics.type, topicId = "nature"))).getOrThrow()
            assertEquals(listOf(site.url("/img/a.png"), site.url("/img/b.png")), items)
            // items[1] is b.png, the entry that had only a regular URL.
            assertEquals(5 to 3, LocalSite.loadImage(app, items[1]))
            // The search response wraps its photos in a results object, and c has only a full URL.
            val found = repo.getItems(LocalSite.saved(app, UnSplashSource(encode("Mountains"), UnsplashSearchType.Search.type))).getOrThrow()
            assertEquals(listOf(site.url("/img/c.png")), found)
        }
    }

    @Test
    fun unsplashRefusingTheKeyFailsTheListingWithItsHttpError() {
        val app = LocalSite.startApp()
        // Every request, whatever its path, gets the same 401 body.
        LocalSite { json("""{"errors":["OAuth error: The access token is invalid"]}""", 401) }.serve { site ->
            val error = UnsplashRepo(UnsplashApi.create(site.url())).getItems(LocalSite.saved(app, UnSplashSource(encode("Latest"), UnsplashSearchType.Latest.type))).exceptionOrNull()
            // The failure comes back inside the Result rather than being thrown, as a retrofit
            // HttpException that keeps the status code.
            assertEquals(401, (error as HttpException).code())
        }
    }

    @Test
    fun pexelsFeaturedCollectionReadsEveryPageAndOneLoads() {
        val app = LocalSite.startApp()
        LocalSite { request ->
            val base = "${request.base}/img"
            // Each photo carries both an original and a large2x URL, so the expected list shows
            // which of the two the repository keeps.
            fun media(id: Int) = """{"type":"Photo","id":$id,"src":{"original":"$base/$id.png","large2x":"$base/$id-2x.png"}}"""
            // Pages are told apart by the page query parameter alone, whatever the path.
            val page = request.requestUrl!!.queryParameter("page")
            when {
                request.path!!.startsWith("/img/") -> image(picture)
                // Page 1 holds 2 of the 3 total results, so the repository must ask for page 2 to
                // finish the collection.
                page == "1" -> json("""{"page":1,"per_page":2,"total_results":3,"id":"c1","media":[${media(1)},${media(2)}]}""")
                // Page 2 ends with a Video entry that has no src. Its id 4 is missing from the
                // expected list, so non-photo media is dropped.
                page == "2" -> json("""{"page":2,"per_page":2,"total_results":3,"id":"c1","media":[${media(3)},{"type":"Video","id":4}]}""")
                else -> notFound
            }
        }.serve { site ->
            val repo = PexelsRepo(PexelsApi.createApi(site.url("/v1/")))
            // The Featured type reads the collection id c1 from the source's parameter map.
            val items = repo.getItems(LocalSite.saved(app, PexelsSource(encode("Pexels"), PexelsType.Featured.type, mapOf("id" to "c1")))).getOrThrow()
            // All three photos come back as their large2x URLs, in page order across both pages.
            assertEquals(listOf(1, 2, 3).map { site.url("/img/$it-2x.png") }, items)
            // items[2] comes from the second page.
            assertEquals(5 to 3, LocalSite.loadImage(app, items[2]))
        }
    }

    /**
     * Every response claims total_pages 2, so a repository that follows total_pages asks for
     * exactly two pages.
     */
    private fun movies(page: Int, vararg entries: String) =
        json("""{"page":$page,"total_pages":2,"results":[${entries.joinToString(",")}]}""")

    @Test
    fun tmdbPopularListsTwoPagesOfPosters() {
        val app = LocalSite.startApp()
        LocalSite { request ->
            when {
                // Only the popular path is answered; any other category's path gets notFound.
                !request.path!!.startsWith("/3/movie/popular") -> notFound
                // Page 1 pairs a movie with a poster and one without poster_path. Page 2 pairs a
                // poster with an entry whose title is only a space.
                request.requestUrl!!.queryParameter("page") == "1" -> movies(1, """{"title":"One","poster_path":"/one.jpg"}""", """{"title":"No poster"}""")
                else -> movies(2, """{"title":"Two","poster_path":"/two.jpg"}""", """{"title":" ","poster_path":"/blank.jpg"}""")
            }
        }.serve { site ->
            val repo = TmdbSourceRepo(MovieApi.createApi(site.url("/3/")), { MovieApi.createCachedApi(site.url("/fallback/3/")) })
            val items = repo.getItems(LocalSite.saved(app, TMDBSource(encode("Popular movies"), MovieCategory.Popular.label, "en-US", "US", "poster"))).getOrThrow()
            // Only One and Two survive: the movie without a poster and the one with a blank title
            // are skipped. Each URL is the image host's original-size prefix with poster_path
            // appended as stored, which gives the double slash.
            assertEquals(listOf("https://image.tmdb.org/t/p/original//one.jpg", "https://image.tmdb.org/t/p/original//two.jpg"), items)
        }
    }

    @Test
    fun tmdbTurnsToTheFallbackClientWhenTheFirstIsRefused() {
        val app = LocalSite.startApp()
        // Every request under /3/ is refused with 401, and every other path, including the
        // fallback's, gets the same page-2 body.
        LocalSite { request ->
            if (request.path!!.startsWith("/3/")) json("""{"status_code":7,"status_message":"Invalid API key"}""", 401)
            else movies(2, """{"title":"Cached","poster_path":"/cached.jpg","backdrop_path":"/cached-wide.jpg"}""")
        }.serve { site ->
            val repo = TmdbSourceRepo(MovieApi.createApi(site.url("/3/")), { MovieApi.createCachedApi(site.url("/fallback/3/")) })
            // The image type backdrop makes the repository read backdrop_path instead of
            // poster_path.
            val items = repo.getItems(LocalSite.saved(app, TMDBSource(encode("Top rated"), MovieCategory.TopRated.label, "en-US", "US", "backdrop"))).getOrThrow()
            // A single backdrop URL is expected even though the fallback's body claims two pages.
            assertEquals(listOf("https://image.tmdb.org/t/p/original//cached-wide.jpg"), items)
        }
    }

    /**
     * Builds one contents-API entry named after the last segment of path. A file gets a
     * download_url under /raw/ on this site, while a dir gets null.
     */
    private fun entry(base: String, path: String, type: String = "file") =
        """{"name":"${path.substringAfterLast('/')}","type":"$type","path":"$path","size":10,"download_url":${if (type == "file") "\"$base/raw/$path\"" else "null"},"sha":"s","url":null}"""

    @Test
    fun githubFolderWithSubfoldersListsItsPicturesAndOneLoadsWithTheToken() {
        val app = LocalSite.startApp()
        LocalSite { request ->
            val base = request.base
            when {
                // The token check comes before the /raw/ route, so picture downloads must carry
                // the same header as the listing.
                request.getHeader("Authorization") != "token secret-token" -> json("""{"message":"Bad credentials"}""", 401)
                // The saved path /photos/ reaches the API as contents/photos without its slashes,
                // and ref comes from the source's branch main. The folder holds a picture, a text
                // file and a subfolder.
                request.path == "/repos/me/pics/contents/photos?ref=main" ->
                    json("[${entry(base, "photos/a.png")},${entry(base, "photos/notes.txt")},${entry(base, "photos/2024", "dir")}]")
                // The subfolder's listing, reached only when the repository descends into dir
                // entries.
                request.path == "/repos/me/pics/contents/photos/2024?ref=main" -> json("[${entry(base, "photos/2024/b.jpg")}]")
                request.path!!.startsWith("/raw/") -> image(picture)
                else -> notFound
            }
        }.serve { site ->
            val source = LocalSite.saved(app, GitHubSource(encode("GitHub pics"), "https://github.com/me/pics.git", "secret-token", "/photos/", "main"))
            // With true as the second argument, the listing reaches the subfolder's b.jpg.
            // notes.txt is absent from the result, so non-pictures are filtered out.
            val items = GithubFileRepo(GithubApi.create(site.url())).getItems(source, true).getOrThrow()
            // Items come back as UrlWithAuth, so only their url is compared here.
            assertEquals(listOf("photos/a.png", "photos/2024/b.jpg").map { site.url("/raw/$it") }, items.map { (it as UrlWithAuth).url })
            // The load succeeds only if the image loader sends the token header, because /raw/
            // sits behind the token check.
            assertEquals(5 to 3, LocalSite.loadImage(app, items[0]))
        }
    }

    @Test
    fun giteeFolderListsOnlyItsOwnLevelWithoutRecursion() {
        val app = LocalSite.startApp()
        LocalSite { request ->
            val base = request.base
            when {
                // The token travels as the access_token query parameter, and the empty path after
                // contents/ is the repository root, since the source names no folder.
                request.path == "/api/v5/repos/me/pics/contents/?access_token=gitee-token" ->
                    json("[${entry(base, "a.png")},${entry(base, "old", "dir")}]")
                request.path!!.startsWith("/raw/") -> image(picture)
                else -> notFound
            }
        }.serve { site ->
            val source = LocalSite.saved(app, GiteeSource(encode("Gitee pics"), "https://gitee.com/me/pics", "gitee-token"))
            // Called without a second argument, getItems lists one level only.
            val items = GiteeFileRepo(GiteeApi.create(site.url("/api/v5/"))).getItems(source).getOrThrow()
            assertEquals(listOf(site.url("/raw/a.png")), items)
            assertEquals(5 to 3, LocalSite.loadImage(app, items[0]))
        }
    }

    @Test
    fun weiboListsThePicturesOfEachUsersPostsAndOneLoads() {
        val app = LocalSite.startApp()
        LocalSite { request ->
            val base = "${request.base}/img"
            // Each picture has a thumbnail url and a largest url; the expected list shows that
            // largest is the one kept.
            fun pic(id: String) = """{"pid":"$id","url":"$base/$id-thumb.png","size":null,"geo":null,"large":null,
                "largest":{"size":"largest","url":"$base/$id.png","geo":null},"type":null,"duration":null,"videoSrc":null}"""
            // Each user in the source's space-separated list 111 222 is fetched by its own
            // containerid, which ends in that user's id.
            val container = request.requestUrl!!.queryParameter("containerid")
            when {
                request.path!!.startsWith("/img/") -> image(picture)
                // The second card has no mblog and yields no pictures.
                container == "107603111" -> json("""{"ok":1,"data":{"cards":[{"mblog":{"pics":[${pic("p1")},${pic("p2")}]}},{}]}}""")
                container == "107603222" -> json("""{"ok":1,"data":{"cards":[{"mblog":{"pics":[${pic("p3")}]}}]}}""")
                else -> notFound
            }
        }.serve { site ->
            val items = WeiboRepository(WeiboApi.create(site.url())).getItems(LocalSite.saved(app, WeiboSource(encode("Weibo"), "111 222"))).getOrThrow()
            // Pictures are listed in user order, then post order, as their largest URLs.
            assertEquals(listOf("p1", "p2", "p3").map { site.url("/img/$it.png") }, items)
            assertEquals(5 to 3, LocalSite.loadImage(app, items[2]))
        }
    }
}
