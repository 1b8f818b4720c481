/*
 * Lists objects in an S3 bucket under the source's prefix with the AWS SDK client and turns them
 * into S3File entries. Both public methods build the same ListObjectsRequest, read pages of up to
 * 1000 keys and follow nextMarker while the response is truncated. When onlyImages is false, a "/"
 * delimiter limits the listing to one level, and the grouped common prefixes become directory
 * entries. When it is true, every key under the prefix comes back as a flat list of files, with no
 * check of their type. listFiles gathers all pages and sorts them, while loadFilesStreaming passes
 * each page to a callback as it arrives.
 */
package com.alpha.showcase.repo.s3

import com.alpha.networkfile.storage.external.S3Source
import com.alpha.showcase.device.server.MimeTypes
import com.alpha.showcase.repo.s3.data.S3File
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ListObjectsRequest
import com.amazonaws.services.s3.model.S3ObjectSummary

object S3FileLoader {
    fun listFiles(
        s3Client: AmazonS3Client,
        source: S3Source,
        onlyImages: Boolean,
    ): List<S3File> {
        val all = mutableListOf<S3File>()
        val request = ListObjectsRequest()
        request.bucketName = source.bucket
        request.prefix = source.prefix
        // 1000 is the most keys S3 returns in one listing page, so larger listings arrive through
        // the truncation loop below.
        request.maxKeys = 1000

        if (!onlyImages) {
            request.delimiter = "/"
        }

        var response = s3Client.listObjects(request)

        do {
            for (summary in response.objectSummaries.orEmpty()) {
                all.add(buildObjectFile(summary, source))
            }

            if (!onlyImages) {
                for (prefix in response.commonPrefixes.orEmpty()) {
                    all.add(buildPrefixFile(prefix, source))
                }
            }

            // A truncated page means more keys remain, and setting the marker makes the next
            // request continue from where this page ended.
            if (response.isTruncated) {
                val nextMarker = response.nextMarker
                request.marker = nextMarker
                response = s3Client.listObjects(request)
            } else {
                break
            }
        } while (true)

        // Sorting on !isDirectory puts directories first, because false orders before true, and
        // then sorts each group by name. For example, [b.jpg, dir 2023, a.jpg] becomes [2023,
        // a.jpg, b.jpg].
        return all.sortedWith(compareBy<S3File> { !it.isDirectory }.thenBy { it.name })
    }

    /**
     * Loads files from S3 page by page, passing each page's items to [channel]
     * while the listing is still in progress. Stops when [channel] returns false.
     * Returns the number of items passed on.
     */
    suspend fun loadFilesStreaming(
        client: AmazonS3Client,
        source: S3Source,
        onlyImages: Boolean,
        channel: suspend (List<S3File>) -> Boolean,
    ): Int {
        val request = ListObjectsRequest()
        request.bucketName = source.bucket
        request.prefix = source.prefix
        request.maxKeys = 1000

        if (!onlyImages) {
            request.delimiter = "/"
        }

        var response = client.listObjects(request)
        var totalCount = 0

        do {
            val batch = ArrayList<S3File>()

            // Add summaries (actual files)
            for (summary in response.objectSummaries.orEmpty()) {
                batch.add(buildObjectFile(summary, source))
            }

            // Add prefixes (directories) if not onlyImages
            if (!onlyImages) {
                for (prefix in response.commonPrefixes.orEmpty()) {
                    batch.add(buildPrefixFile(prefix, source))
                }
            }

            // A page with no summaries and no prefixes skips the callback but still moves on to
            // the next page.
            if (batch.isNotEmpty()) {
                val shouldContinue = channel(batch)
                // The count includes the batch whose callback asked to stop, since that batch was
                // already delivered.
                totalCount += batch.size
                batch.clear()
                if (!shouldContinue) {
                    // Callback asked to stop loading
                    break
                }
            }

            if (response.isTruncated) {
                val nextMarker = response.nextMarker
                request.marker = nextMarker
                response = client.listObjects(request)
            } else {
                break
            }
        } while (true)

        return totalCount
    }

    private fun buildPrefixFile(
        prefix: String,
        source: S3Source,
    ): S3File {
        // With source prefix photos/ and common prefix photos/2023/, the name becomes 2023, while
        // the full prefix is kept as the key.
        val name = prefix.removePrefix(source.prefix).removeSuffix("/")
        val simpleName = name.split("/").lastOrNull() ?: name
        return S3File(
            s3Source = source,
            key = prefix,
            name = simpleName,
            size = 0L,
            lastModified = null,
            etag = null,
            url = "",
            isDirectory = true,
            mimeType = null,
        )
    }

    private fun buildObjectFile(
        summary: S3ObjectSummary,
        source: S3Source,
    ): S3File {
        val key = summary.key
        // Only the last path segment is kept as the name, so the key photos/a/b.jpg under the
        // prefix photos/ gives b.jpg, and that name also drives the MIME type lookup.
        val name = key.removePrefix(source.prefix).split("/").lastOrNull() ?: key
        val url = buildUrl(source, key)
        return S3File(
            s3Source = source,
            key = key,
            name = name,
            size = summary.size,
            lastModified = summary.lastModified?.toInstant()?.toEpochMilli(),
            etag = summary.eTag,
            url = url,
            isDirectory = false,
            mimeType = MimeTypes.getMimeType(name),
        )
    }

    private fun buildUrl(source: S3Source, key: String): String {
        val host = source.endpoint ?: "s3.${source.region}.amazonaws.com"
        val protocol = if (source.useHttps) "https" else "http"
        // A set endpoint is addressed path-style, as the client is (S3ClientFactory).
        if (source.endpoint != null) return "$protocol://$host/${source.bucket}/$key"
        return "$protocol://${source.bucket}.$host/$key"
    }
}
