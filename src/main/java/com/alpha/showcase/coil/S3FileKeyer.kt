package com.alpha.showcase.coil

import coil3.request.Options
import com.alpha.showcase.repo.s3.data.S3File
import coil3.key.Keyer

/**
 * Keyer for [S3File], built from its S3 source, key and etag.
 */
class S3FileKeyer : Keyer<S3File> {
    override fun key(data: S3File, options: Options): String {
        // The etag is part of the key, so a changed object gets a new cache entry.
        return "${data.s3Source.accessKey}@${data.s3Source.endpoint}/${data.s3Source.region}/${data.s3Source.bucket}/${data.key}/${data.etag}"
    }
}
