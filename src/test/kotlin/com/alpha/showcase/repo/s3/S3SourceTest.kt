/*
 * Serves a path-style bucket through bucket(). It checks the access key in the Authorization
 * header, pages the listing by marker and answers any other path with the picture. Each test
 * starts the app with a pass-through cipher, saves an S3Source with LocalSite.saved and lists it
 * through RepoManager. The result holds either S3File items or the AmazonS3Exception built from
 * the server's error XML.
 */
package com.alpha.showcase.repo.s3

import com.alpha.networkfile.storage.external.S3Source
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.LocalSite
import com.alpha.showcase.repo.LocalSite.Companion.picture
import com.alpha.showcase.repo.RepoManager
import com.alpha.showcase.repo.s3.data.S3File
import com.amazonaws.services.s3.model.AmazonS3Exception
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.security.MessageDigest

/**
 * An S3 source as its config page saves it, listed through RepoManager from a bucket served on
 * 127.0.0.1 path-style, one object loaded as an image through App's loader (S3FileFetcher and
 * S3FileReader). App's password cipher names a hidden algorithm, so after App's start the run puts
 * PasswordEncryptor back to its unconfigured state (text passes unchanged).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class S3SourceTest {
    @After
    fun stopApp() = AppHost.stopApp()

    /**
     * configure runs after the app has started, so the pass-through functions take the place of
     * the app's cipher before source() encrypts the secret key.
     */
    private fun startApp() = LocalSite.startApp().also { PasswordEncryptor.configure({ it }, { it }) }

    /**
     * The picture's MD5 in lowercase hex, used as the ETag in both the listing and the object
     * response so the two match the bytes served.
     */
    private val etag = MessageDigest.getInstance("MD5").digest(picture).joinToString("") { "%02x".format(it) }

    /**
     * Size is the picture's byte length, so the listed size matches the body that is served.
     */
    private fun entry(key: String) =
        "<Contents><Key>$key</Key><LastModified>2024-05-01T10:00:00.000Z</LastModified><ETag>&quot;$etag&quot;</ETag>" +
            "<Size>${picture.size}</Size><StorageClass>STANDARD</StorageClass></Contents>"

    /** The bucket "photos": a listing of two pages (the second after marker trip/b.jpg) and its objects. */
    private fun bucket(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        // Only requests signed with the access key AKIDLOCAL pass; all others get a 403
        // InvalidAccessKeyId error in S3's XML form.
        if (request.getHeader("Authorization")?.contains("Credential=AKIDLOCAL/") != true) {
            return MockResponse().setResponseCode(403).setHeader("Content-Type", "application/xml").setBody(
                "<Error><Code>InvalidAccessKeyId</Code><Message>The access key does not exist</Message></Error>"
            )
        }
        // The bucket listing may be requested with or without a trailing slash.
        if (url.encodedPath == "/photos/" || url.encodedPath == "/photos") {
            // Without a marker the first page is truncated and names trip/b.jpg as NextMarker; the
            // request carrying that marker gets the last page.
            val page = if (url.queryParameter("marker") == null)
                entry("trip/a.png") + entry("trip/b.jpg") + "<IsTruncated>true</IsTruncated><NextMarker>trip/b.jpg</NextMarker>"
            else entry("trip/sub/c.png") + "<IsTruncated>false</IsTruncated>"
            return MockResponse().setHeader("Content-Type", "application/xml").setBody(
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">" +
                    "<Name>photos</Name><Prefix>trip/</Prefix><MaxKeys>1000</MaxKeys>$page</ListBucketResult>"
            )
        }
        // Any other path is treated as an object and returns the picture bytes with the same ETag.
        return MockResponse().setHeader("Content-Type", "image/png").setHeader("ETag", "\"$etag\"")
            .setBody(Buffer().write(picture))
    }

    /**
     * The endpoint is host and port without a scheme; useHttps false makes the client use plain
     * HTTP to the mock site.
     */
    private suspend fun source(app: App, site: LocalSite, name: String, accessKey: String) = LocalSite.saved(app, S3Source(
        name = Base64Codec.encode(name),
        endpoint = "127.0.0.1:${site.server.port}",
        region = "us-east-1",
        accessKey = accessKey,
        secretKey = PasswordEncryptor.encrypt("local-secret"),
        bucket = "photos",
        prefix = "trip/",
        useHttps = false
    ))

    @Test
    fun savedS3SourceListsEveryPageOfTheBucketAndLoadsAnObject() {
        val app = startApp()
        LocalSite(::bucket).serve { site ->
            val items = RepoManager().getItems(source(app, site, "S3 trip", "AKIDLOCAL"), true, null).getOrThrow().map { it as S3File }
            // Names are the last key segment, and trip/sub/c.png from the second page is included,
            // so every page is read and nested keys count.
            assertEquals(listOf("a.png", "b.jpg", "c.png"), items.map { it.name })
            // A path-style URL: bucket, then the full key.
            assertEquals("http://127.0.0.1:${site.server.port}/photos/trip/a.png", items[0].url)
            assertEquals(5 to 3, LocalSite.loadImage(app, items[0]))
            // Drains every recorded request, with a zero timeout ending the sequence at the first
            // null.
            val paths = generateSequence { site.server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS) }.map { it.path!! }.toList()
            // Shows that loading the image fetched the object from this server.
            assertTrue(paths.toString(), paths.any { it.startsWith("/photos/trip/a.png") })
        }
    }

    @Test
    fun anUnknownAccessKeyFailsTheListingWithTheServersError() {
        val app = startApp()
        LocalSite(::bucket).serve { site ->
            val error = RepoManager().getItems(source(app, site, "S3 wrong key", "AKIDWRONG"), true, null).exceptionOrNull()
            // The error code and status come from the 403 XML body returned by bucket().
            assertEquals("InvalidAccessKeyId", (error as AmazonS3Exception).errorCode)
            assertEquals(403, error.statusCode)
        }
    }
}
