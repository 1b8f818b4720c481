/*
 * Configures the Json instance through which sources are stored and read. It lists every concrete
 * source class under its polymorphic bases, so each class maps to and from its SerialName.
 */
package com.alpha.networkfile.util

import com.alpha.networkfile.storage.drive.RDropBox
import com.alpha.networkfile.storage.drive.RGoogleDrive
import com.alpha.networkfile.storage.drive.RGooglePhotos
import com.alpha.networkfile.storage.drive.ROneDrive
import com.alpha.networkfile.storage.external.AlbumSource
import com.alpha.networkfile.storage.external.GitHubSource
import com.alpha.networkfile.storage.external.GiteeSource
import com.alpha.networkfile.storage.external.ImmichSource
import com.alpha.networkfile.storage.external.PexelsSource
import com.alpha.networkfile.storage.external.RssSource
import com.alpha.networkfile.storage.external.S3Source
import com.alpha.networkfile.storage.external.TMDBSource
import com.alpha.networkfile.storage.external.UnSplashSource
import com.alpha.networkfile.storage.external.WeiboSource
import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.networkfile.storage.remote.RemoteStorageImpl
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.storage.remote.WebDav
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import remote.RemoteApi

/**
 * The one Json used for sources: every source type is registered under RemoteApi (and the
 * path-based ones, the rclone drives among them, under RemotePathProvider), so a source is written with a "sourceType" key holding
 * its SerialName and read back as the same class ("type" is a field of some sources). Unknown keys
 * are skipped, so older apps read newer files.
 */
object SerializerHolder {
    val json: Json = Json {
        ignoreUnknownKeys = true
        // A registered class must not declare a property named sourceType, or encoding it clashes
        // with the discriminator.
        classDiscriminator = "sourceType"
        // Default-valued fields are written too, so a generated Sftp or Smb id and its addTime are
        // saved and stay the same after reloading.
        encodeDefaults = true
        serializersModule = SerializersModule {
            // A source class left out of this block cannot be written or read as a RemoteApi.
            // Renaming a SerialName orphans the entries already stored under the old name.
            polymorphic(RemoteApi::class) {
                // There are twenty classes here; two classes with the same SerialName would make
                // the module fail to build.
                subclass(Local::class)
                subclass(Smb::class)
                subclass(Ftp::class)
                subclass(Sftp::class)
                subclass(WebDav::class)
                subclass(RemoteStorageImpl::class)
                subclass(TMDBSource::class)
                subclass(GitHubSource::class)
                subclass(UnSplashSource::class)
                subclass(GiteeSource::class)
                subclass(PexelsSource::class)
                subclass(ImmichSource::class)
                subclass(WeiboSource::class)
                subclass(AlbumSource::class)
                subclass(S3Source::class)
                subclass(RssSource::class)
                subclass(RGoogleDrive::class)
                subclass(RGooglePhotos::class)
                subclass(ROneDrive::class)
                subclass(RDropBox::class)
            }
            // The ten path-based classes are listed again because each polymorphic base keeps its
            // own table, so a new path-based source must be added to both blocks.
            polymorphic(RemotePathProvider::class) {
                subclass(Local::class)
                subclass(Smb::class)
                subclass(Ftp::class)
                subclass(Sftp::class)
                subclass(WebDav::class)
                subclass(RemoteStorageImpl::class)
                // The four drive classes are registered here as well as above, so a field typed
                // RemotePathProvider can hold one.
                subclass(RGoogleDrive::class)
                subclass(RGooglePhotos::class)
                subclass(ROneDrive::class)
                subclass(RDropBox::class)
            }
        }
    }
}
