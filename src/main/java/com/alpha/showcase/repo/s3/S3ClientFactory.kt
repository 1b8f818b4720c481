package com.alpha.showcase.repo.s3

import com.alpha.networkfile.storage.external.S3Source
import com.alpha.networkfile.util.PasswordEncryptor
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client

object S3ClientFactory {

    fun createClient(source: S3Source): AmazonS3Client {
        val credentials = BasicAWSCredentials(
            source.accessKey,
            PasswordEncryptor.decrypt(source.secretKey)
        )

        // An unknown region name makes getRegion return null, so the SDK default region is used.
        val region = Region.getRegion(source.region)
            ?: Region.getRegion(Regions.DEFAULT_REGION)

        val client = AmazonS3Client(credentials, region)

        val protocol = if (source.useHttps) "https" else "http"
        // The endpoint must be given without a scheme, because one is prepended from useHttps.
        client.setEndpoint("$protocol://${source.endpoint}")

        return client
    }
}
