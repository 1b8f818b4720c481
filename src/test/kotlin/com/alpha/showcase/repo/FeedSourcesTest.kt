/*
 * Each test starts App online through LocalSite and serves a fake feed, album or playlist endpoint
 * on loopback. It saves a source pointing at that endpoint through the stored source list, lists
 * the source with RepoManager.getItems, and loads one item through App's image loader. Every image
 * served is LocalSite.picture, a 5 by 3 PNG, so each successful load is checked by that size. The
 * error cases check that a refused key surfaces as the server's HTTP status, and that a playlist
 * error surfaces as the exception message.
 */
package com.alpha.showcase.repo

import com.alpha.networkfile.storage.external.AlbumSource
import com.alpha.networkfile.storage.external.ImmichSource
import com.alpha.networkfile.storage.external.RssSource
import com.alpha.networkfile.util.Base64Codec.encode
import com.alpha.showcase.AppHost
import com.alpha.showcase.repo.LocalSite.Companion.base
import com.alpha.showcase.repo.LocalSite.Companion.image
import com.alpha.showcase.repo.LocalSite.Companion.json
import com.alpha.showcase.repo.LocalSite.Companion.notFound
import com.alpha.showcase.repo.LocalSite.Companion.picture
import com.alpha.showcase.repo.album.PlaylistData
import com.alpha.showcase.ui.play.UrlWithAuth
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import retrofit2.HttpException

/**
 * The sources whose address is saved in the source itself (RSS feed, Immich server, playlist API):
 * each is listed through RepoManager from a site on 127.0.0.1, and one item loads through App's
 * image loader.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedSourcesTest {
    @After
    fun stopApp() = AppHost.stopApp()


    @Test
    fun rssFeedListsItsImagesOnceEachAndOneLoads() {
        val app = LocalSite.startApp()
        // The site's port is only known per request, so every link in the feed is built from
        // request.base.
        LocalSite { request ->
            val base = request.base
            when (request.path) {
                "/feed.xml" -> MockResponse().setHeader("Content-Type", "application/rss+xml").setBody(
                    """<?xml version="1.0"?><rss version="2.0" xmlns:media="http://search.yahoo.com/mrss/"><channel>
                    <title>Photos</title><image><url>$base/logo.png</url></image>
                    <item><title>One</title><enclosure url="$base/a.png" type="image/png"/>
                      <description><![CDATA[<p><img src="$base/b.jpg"><img src="$base/page.html"><img src="data:image/png;base64,AAAA"></p>]]></description></item>
                    <item><title>Two</title><enclosure url="$base/a.png" type="image/png"/><media:content url="$base/c.webp"/></item>
                    </channel></rss>"""
                )
                else -> if (request.path!!.endsWith(".png")) image(picture) else notFound
            }
        }.serve { site ->
            val items = RepoManager().getItems(LocalSite.saved(app, RssSource(encode("Feed"), site.url("/feed.xml"))), false, null).getOrThrow()
            // In the expected list, the enclosure a.png appears once although both items carry it.
            // b.jpg comes from the description's HTML, while page.html and the data: URI are left
            // out. c.webp comes from media:content, and the channel's logo.png comes last.
            assertEquals(listOf("a.png", "b.jpg", "c.webp", "logo.png").map { site.url("/$it") }, items)
            // items[0] is a.png, served as picture, so the load gives 5 to 3.
            assertEquals(5 to 3, LocalSite.loadImage(app, items[0]))
        }
    }

    /**
     * One asset in the album API's JSON shape; only the id varies between assets.
     */
    private fun asset(id: String) = """{"id":"$id","deviceAssetId":"d-$id","ownerId":"o","deviceId":"phone","libraryId":null,
        "type":"IMAGE","originalPath":"/upload/$id.png","originalFileName":"$id.png","originalMimeType":"image/png",
        "thumbhash":"h","fileCreatedAt":"2024-05-01T10:00:00.000Z","fileModifiedAt":"2024-05-01T10:00:00.000Z",
        "localDateTime":"2024-05-01T10:00:00.000Z","updatedAt":"2024-05-01T10:00:00.000Z","isFavorite":false,
        "isArchived":false,"isTrashed":false,"duration":"0:00:00.00000","exifInfo":null,"livePhotoVideoId":null,
        "checksum":"c","isOffline":false,"hasMetadata":true,"duplicateId":null,"resized":true}"""

    private fun immichServer() = LocalSite { request ->
        when {
            // A request without the expected x-api-key header gets 401 before any path is matched.
            request.getHeader("x-api-key") != "immich-key" -> json("""{"message":"Invalid API key","statusCode":401}""", 401)
            // Two albums are listed, so the source has to pick "Trip" by name and then use its id
            // al2.
            request.path == "/api/albums" -> json("""[{"id":"al1","albumName":"Other"},{"id":"al2","albumName":"Trip"}]""")
            request.path == "/api/albums/al2" -> json("""{"id":"al2","albumName":"Trip","assets":[${asset("as1")},${asset("as2")}]}""")
            // Matches only the original-image paths of the two assets.
            request.path!!.matches(Regex("/api/assets/as[12]/original")) -> image(picture)
            else -> notFound
        }
    }

    @Test
    fun immichAlbumListsItsAssetsWithTheKeyAndOneLoads() {
        val app = LocalSite.startApp()
        immichServer().serve { site ->
            val source = LocalSite.saved(app, ImmichSource(encode("Immich"), site.url(), site.server.port, apiKey = "immich-key", album = "Trip"))
            // Items are cast to UrlWithAuth; the cast fails if the source returns plain values
            // instead.
            val items = RepoManager().getItems(source, false, null).getOrThrow().map { it as UrlWithAuth }
            assertEquals(listOf("as1", "as2").map { site.url("/api/assets/$it/original") }, items.map { it.url })
            // This load succeeds only if the image loader sends the API key, because the server
            // answers 401 to any request without it.
            assertEquals(5 to 3, LocalSite.loadImage(app, items[1]))
        }
    }

    @Test
    fun immichRefusingTheApiKeyFailsWithItsHttpError() {
        val app = LocalSite.startApp()
        immichServer().serve { site ->
            val source = LocalSite.saved(app, ImmichSource(encode("Immich old key"), site.url(), site.server.port, apiKey = "old-key", album = "Trip"))
            // getItems returns a failed Result holding retrofit's HttpException, whose code is the
            // server's 401.
            assertEquals(401, (RepoManager().getItems(source, false, null).exceptionOrNull() as HttpException).code())
        }
    }

    @Test
    fun playlistListsItsSongsAndOneCoverLoads() {
        val app = LocalSite.startApp()
        LocalSite { request ->
            val base = request.base
            when (request.path) {
                "/playlist?id=7" -> json(
                    """{"data":[{"name":"Song A","artist":"X","pic":"$base/a.png","url":"$base/a.mp3","lrc":null},
                        {"name":"Song B","artist":null,"pic":null,"url":"$base/b.mp3","lrc":"$base/b.lrc"}]}"""
                )
                "/playlist?id=8" -> json("""{"error":"playlist not found","data":null}""")
                "/a.png" -> image(picture)
                else -> notFound
            }
        }.serve { site ->
            val items = RepoManager().getItems(LocalSite.saved(app, AlbumSource(encode("Songs"), site.url("/playlist?id=7"))), false, null).getOrThrow()
            assertEquals(listOf("Song A", "Song B"), items.map { (it as PlaylistData).name })
            // Only Song A has a pic, and it is served as picture.
            assertEquals(5 to 3, LocalSite.loadImage(app, (items[0] as PlaylistData).pic!!))
            val error = RepoManager().getItems(LocalSite.saved(app, AlbumSource(encode("Missing songs"), site.url("/playlist?id=8"))), false, null).exceptionOrNull()
            // The error field's text becomes the failure's message.
            assertEquals("playlist not found", error?.message)
        }
    }
}
