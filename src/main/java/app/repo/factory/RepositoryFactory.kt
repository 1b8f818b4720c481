/*
 * Builds database-cached repositories for network file sources, all sharing one database, one
 * cache manager and one instance per source repository. Properties initialize in declaration
 * order, so the database exists before the cache manager is built from it. The init block then
 * starts cache cleanup once every field is set. Each create call wraps the shared source in a new
 * DatabaseCachedSourceRepository, tagged with that source type's serial name and given a mapper.
 * Here release only stops cleanup; closing the database is done by CachedRepositoryFactory.
 */
package app.repo.factory

import android.content.Context
import app.cache.mapper.ItemCacheMapper
import app.cache.mapper.NetworkFileCacheMapper
import app.cache.mapper.S3FileCacheMapper
import com.alpha.showcase.repo.NativeFtpSourceRepo
import com.alpha.showcase.repo.NativeSftpSourceRepo
import com.alpha.showcase.repo.NativeSmbSourceRepo
import com.alpha.showcase.repo.NativeWebdavSourceRepo
import com.alpha.showcase.repo.cache.DatabaseCachedSourceRepository
import com.alpha.showcase.repo.database.ShowcaseDatabase
import com.alpha.showcase.repo.database.ShowcaseDatabaseProvider
import com.alpha.showcase.repo.database.cache.DatabaseCacheManager
import com.alpha.showcase.repo.immich.ImmichRepo
import com.alpha.showcase.repo.local.LocalSourceRepo
import com.alpha.showcase.repo.s3.S3Repo
import com.alpha.networkfile.storage.external.S3Source
import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.storage.remote.WebDav

class RepositoryFactory(context: Context) {

    // Create database first
    private val database: ShowcaseDatabase = ShowcaseDatabaseProvider.getDatabase(context)

    // Create cache manager using database
    private val cacheManager: DatabaseCacheManager = DatabaseCacheManager(database)

    // Cache mappers
    private val memoryCache = NetworkFileCacheMapper() // For ftp, smb, sftp, webdav
    private val objectCache = S3FileCacheMapper() // For S3
    private val fileCache = ItemCacheMapper() // Not used by any repository below

    // Source repositories
    private val local = LocalSourceRepo()
    private val ftp = NativeFtpSourceRepo()
    private val smb = NativeSmbSourceRepo()
    private val sftp = NativeSftpSourceRepo()
    private val webdav = NativeWebdavSourceRepo()
    private val s3 = S3Repo()
    private val immich = ImmichRepo()

    init {
        // Start cleanup on creation
        cacheManager.startCleanup()
    }

    /**
     * Stops the cleanup started in init; it does not close the database.
     */
    fun release() {
        cacheManager.stopCleanup()
    }

    // Cached repositories
    fun createFtpRepository() = DatabaseCachedSourceRepository(ftp, cacheManager, Ftp.serializer().descriptor.serialName, memoryCache)
    fun createSmbRepository() = DatabaseCachedSourceRepository(smb, cacheManager, Smb.serializer().descriptor.serialName, memoryCache)
    fun createSftpRepository() = DatabaseCachedSourceRepository(sftp, cacheManager, Sftp.serializer().descriptor.serialName, memoryCache)
    fun createWebdavRepository() = DatabaseCachedSourceRepository(webdav, cacheManager, WebDav.serializer().descriptor.serialName, memoryCache)
    fun createS3Repository() = DatabaseCachedSourceRepository(s3, cacheManager, S3Source.serializer().descriptor.serialName, objectCache)

    /**
     * Returns the same manager the wrappers were given, so callers act on the same cache state.
     */
    fun getCacheManager(): DatabaseCacheManager = cacheManager
}
