package com.alpha.showcase.repo.s3

import com.alpha.networkfile.storage.external.S3Source
import com.alpha.networkfile.util.PasswordEncryptor
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions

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
        // A null endpoint keeps the SDK's AWS endpoint for the region. Any other server is
        // addressed path-style (host/bucket/key), as S3-compatible servers expect.
        source.endpoint?.let {
            client.setEndpoint("$protocol://$it")
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
        }

        return client
    }
}
