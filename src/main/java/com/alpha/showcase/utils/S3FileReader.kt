/*
 * Opens S3 objects as input streams, capping concurrent reads at 50 with a semaphore and reusing
 * AmazonS3Client instances from per-source pools of up to 10 clients. readFile takes a permit,
 * finds or creates the pool for the file's source under a mutex, borrows a client, issues a
 * GetObject (ranged when an offset is given), and wraps the content in PooledS3InputStream. The
 * permit and the client stay held while the caller reads. The wrapper gives both back when it is
 * closed, and readFile gives them back itself if setup fails before the wrapper exists. Callers
 * must close every stream they get, or permits and clients run out.
 */
package com.alpha.showcase.utils

import com.alpha.networkfile.storage.external.S3Source
import com.alpha.showcase.repo.s3.S3ClientFactory
import com.alpha.showcase.repo.s3.data.S3File
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.GetObjectRequest
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class S3FileReader {

    companion object {
        @Volatile
        private var instance: S3FileReader? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * the second null check inside synchronized stops two threads that both saw null from
         * creating two instances.
         */
        fun getInstance(): S3FileReader {
            return instance ?: synchronized(this) {
                instance ?: S3FileReader().also {
                    instance = it
                    Timber.tag("S3FileReader").d("S3FileReader singleton instance created")
                }
            }
        }
    }

    /**
     * One pool per distinct poolKey. Entries are only added, never removed, so each source keeps
     * its clients for the life of the reader.
     */
    private val pools = ConcurrentHashMap<String, S3ClientPool>()
    /**
     * Kotlin's getOrPut on a concurrent map may run its lambda more than once under a race.
     * Holding this mutex means at most one S3ClientPool is built per key.
     */
    private val mutex = Mutex()

    // 控制S3文件读取的并发数
    private val semaphore = Semaphore(50)
    
    /**
     * The bucket is not part of the key, so files in different buckets of the same source share
     * one pool.
     */
    private fun poolKey(source: S3Source): String =
        "${source.endpoint}:${source.region}:${source.accessKey}:${source.prefix}"

    /**
     * Returns success with an open stream, or failure with the exception. Example: size 10000 and
     * offset 4000 gives Range 4000-9999 and contentLength 6000, while offset 0 fetches the whole
     * object.
     */
    suspend fun readFile(file: S3File, offset: Long = 0): Result<InputStream> {
        val startTime = System.currentTimeMillis()
        if (offset > 0) {
            Timber.tag("S3FileReader").d("Starting S3 file read with Range: bytes=$offset- for ${file.key}")
        } else {
            Timber.tag("S3FileReader").d("Starting S3 file read: ${file.key}")
        }

        // Acquired outside the try: if this is cancelled while suspended, no permit is held, and
        // the catch would otherwise release one that was never taken.
        semaphore.acquire()
        Timber.tag("S3FileReader").d("Acquired S3 semaphore for: ${file.key}")

        // Declared outside the try so the catch can tell how far setup got and return a client
        // only if one was borrowed.
        var pool: S3ClientPool? = null
        var client: AmazonS3Client? = null
        return try {
            pool = mutex.withLock {
                pools.getOrPut(poolKey(file.s3Source)) {
                    S3ClientPool(file.s3Source)
                }
            }
            // May suspend for up to 60 s when every client in the pool is busy, while this call
            // still holds its semaphore permit.
            client = pool.getClient()

            Timber.tag("S3FileReader").d("Acquired S3 client for: ${file.key}")
            
            val request = GetObjectRequest(file.s3Source.bucket, file.key)
            
            // 如果需要从中间开始读取，直接使用Range请求
            if (offset > 0 && file.size > 0) {
                // Reached only when the size is known to be positive. With offset > 0 and size 0,
                // no range is set and the whole object is fetched.
                val rangeEnd = file.size - 1 // HTTP Range是閉区间 [start, end]
                request.setRange(offset, rangeEnd)
                Timber.tag("S3FileReader").d("S3 Range request: bytes=$offset-$rangeEnd (${(file.size - offset) / 1024}KB)")
            }
            
            // The object content stays open. From here on, the client and the permit belong to the
            // wrapper built below.
            val s3Object = client.getObject(request)
            
            // 创建包装的InputStream，自动管理资源释放
            val contentLength = if (offset > 0) maxOf(0L, file.size - offset) else file.size
            // The wrapper releases its permit on the semaphore of the getInstance() object, which
            // is this object's semaphore when readFile is called on the singleton.
            val inputStream = PooledS3InputStream(
                delegate = s3Object.objectContent,
                client = client,
                pool = pool,
                reader = getInstance(),
                fileKey = file.key,
                contentLength = contentLength
            )
            
            val endTime = System.currentTimeMillis()
            Timber.tag("S3FileReader").d("S3 file read successful in ${endTime - startTime}ms: ${file.key}, content-length: ${contentLength / 1024}KB")
            Result.success(inputStream)
            
        } catch (e: Exception) {
            // Catching Exception also covers CancellationException, so a cancelled pool wait ends
            // as Result.failure here after the permit is released.
            Timber.tag("S3FileReader").e(e, "S3 file read failed: ${file.key}, position: $offset")
            // 如果创建InputStream失败，立即释放semaphore
            semaphore.release()
            // 已取得的client也要归还，避免连接池被占满
            val acquiredPool = pool
            // If getClient threw, client is still null and nothing is returned to the pool.
            val acquiredClient = client
            if (acquiredPool != null && acquiredClient != null) {
                acquiredPool.returnClient(acquiredClient)
            }
            Result.failure(e)
        }
    }

    /**
     * 包装的InputStream，在关闭时自动释放client和semaphore，并处理相关异常。
     */
    private class PooledS3InputStream(
        private val delegate: InputStream,
        private val client: AmazonS3Client,
        private val pool: S3ClientPool,
        private val reader: S3FileReader,
        private val fileKey: String,
        private val contentLength: Long
    ) : InputStream() {

        /**
         * Set once, inside synchronized in close. Every read and skip checks it first and rejects
         * calls after close.
         */
        @Volatile private var closed = false
        /**
         * Set after the delegate is closed, so IOExceptions raised by that closing are reported as
         * "closed during" rather than as read errors.
         */
        @Volatile private var broken = false

        // 用于跟踪活跃的操作
        private val activeOps = AtomicInteger(0)

        /**
         * After close, or once an error arrives while closed or broken, this reports 0 instead of
         * throwing, so callers polling after close see an empty stream.
         */
        override fun available(): Int {
            if (closed) return 0
            return try {
                delegate.available()
            } catch (e: IOException) {
                // 只有在非关闭状态下的异常才抛出，关闭状态返回0
                if (!closed && !broken) {
                    throw IOException("S3 stream available check error: ${e.message}", e)
                }
                0
            }
        }

        /**
         * Order: mark closed, wait up to 5 s for in-flight reads, close the delegate, set broken,
         * then after 100 ms return the client and release the permit. Repeated calls return early,
         * and the calling thread is blocked for at least 100 ms.
         */
        override fun close() {
            if (closed) {
                Timber.tag("S3FileReader").d("S3 InputStream already closed for $fileKey, skipping")
                return
            }

            // The second check inside the lock ensures two threads racing past the first check run
            // the cleanup only once.
            synchronized(this) {
                if (closed) return
                closed = true
            }

            Timber.tag("S3FileReader").d("Closing S3 InputStream for $fileKey (${contentLength/1024}KB)")

            // 等待所有活跃操作完成，最多等待5秒
            var waitCount = 0
            // Polls every 10 ms. waitCount counts milliseconds, so 5000 allows at most 500 sleeps.
            // An interrupt restores the flag and stops waiting early.
            while (activeOps.get() > 0 && waitCount < 5000) {
                try {
                    Thread.sleep(10)
                    waitCount += 10
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    break
                }
            }

            if (activeOps.get() > 0) {
                Timber.tag("S3FileReader").w("S3 InputStream closed with ${activeOps.get()} active operations still running for $fileKey")
            }

            // These flags let the outer catch redo only the steps the normal path did not finish.
            var clientReturned = false
            var semaphoreReleased = false

            try {
                // 尝试正常关闭流
                try {
                    delegate.close()
                    Timber.tag("S3FileReader").d("S3 stream closed for $fileKey")
                } catch (e: Exception) {
                    Timber.tag("S3FileReader").w(e, "Error closing S3 stream for $fileKey")
                    // 即使关闭失败，也要继续清理其他资源
                }

                // 标记为中断状态
                broken = true

                // runBlocking is needed because returnClient is suspend and close is not. Each
                // step has its own try, so the permit is released even if returning the client
                // fails.
                runBlocking {
                    try {
                        // 等待一小段时间后归还client到连接池
                        delay(100)
                        pool.returnClient(client)
                        clientReturned = true
                        Timber.tag("S3FileReader").d("S3 client returned for $fileKey")
                    } catch (e: Exception) {
                        Timber.tag("S3FileReader").w(e, "Error returning S3 client for $fileKey")
                    }

                    try {
                        reader.semaphore.release()
                        semaphoreReleased = true
                        Timber.tag("S3FileReader").d("S3 semaphore released for $fileKey")
                    } catch (e: Exception) {
                        Timber.tag("S3FileReader").w(e, "Error releasing S3 semaphore for $fileKey")
                    }
                }

                Timber.tag("S3FileReader").d("S3 InputStream closed successfully for $fileKey")
                
            } catch (e: Exception) {
                // Reached only if something outside the inner try blocks throws, such as
                // runBlocking itself. It then retries whichever step is still unflagged.
                Timber.tag("S3FileReader").e(e, "Error closing S3 InputStream for $fileKey")

                // 紧急清理：即使关闭失败也要释放资源
                broken = true
                runBlocking {
                    if (!clientReturned) {
                        try {
                            pool.returnClient(client)
                            Timber.tag("S3FileReader").d("S3 client returned (cleanup) for $fileKey")
                        } catch (ex: Exception) {
                            Timber.tag("S3FileReader").e(ex, "Error returning S3 client (cleanup) for $fileKey")
                        }
                    }

                    if (!semaphoreReleased) {
                        try {
                            reader.semaphore.release()
                            Timber.tag("S3FileReader").d("S3 semaphore released (cleanup) for $fileKey")
                        } catch (ex: Exception) {
                            Timber.tag("S3FileReader").e(ex, "Error releasing S3 semaphore (cleanup) for $fileKey")
                        }
                    }
                }
            }
        }

        /**
         * Every operation counts itself in activeOps so close can wait for it. The closed check
         * comes before the increment, and the finally always balances it.
         */
        override fun read(): Int {
            if (closed) throw IOException("S3 stream has been closed")
            activeOps.incrementAndGet()
            try {
                return delegate.read()
            } catch (e: IOException) {
                // 当流被关闭后，读取操作可能会抛出IOException，统一处理
                if (!closed && !broken) {
                    throw IOException("S3 stream read error: ${e.message}", e)
                }
                throw IOException("S3 stream has been closed during read operation", e)
            } finally {
                activeOps.decrementAndGet()
            }
        }

        /**
         * Same guard and counting as read. The error message depends on whether close has started.
         */
        override fun skip(n: Long): Long {
            if (closed) throw IOException("S3 stream has been closed")
            activeOps.incrementAndGet()
            try {
                return delegate.skip(n)
            } catch (e: IOException) {
                if (!closed && !broken) {
                    throw IOException("S3 stream skip error: ${e.message}", e)
                }
                throw IOException("S3 stream has been closed during skip operation", e)
            } finally {
                activeOps.decrementAndGet()
            }
        }

        /**
         * Same pattern as the single-byte read. The return value of the delegate, including -1 at
         * end of stream, is passed through.
         */
        override fun read(b: ByteArray): Int {
            if (closed) throw IOException("S3 stream has been closed")
            activeOps.incrementAndGet()
            try {
                return delegate.read(b)
            } catch (e: IOException) {
                if (!closed && !broken) {
                    throw IOException("S3 stream read error: ${e.message}", e)
                }
                throw IOException("S3 stream has been closed during read operation", e)
            } finally {
                activeOps.decrementAndGet()
            }
        }

        /**
         * Same pattern. The arguments reach the delegate unchanged.
         */
        override fun read(b: ByteArray, off: Int, len: Int): Int {
            if (closed) throw IOException("S3 stream has been closed")
            activeOps.incrementAndGet()
            try {
                return delegate.read(b, off, len)
            } catch (e: IOException) {
                if (!closed && !broken) {
                    throw IOException("S3 stream read error: ${e.message}", e)
                }
                throw IOException("S3 stream has been closed during read operation", e)
            } finally {
                activeOps.decrementAndGet()
            }
        }
    }

    /**
     * Holds the clients of one source. A wrapper's inUse flag marks a client as borrowed, and the
     * list grows up to maxSize.
     */
    private class S3ClientPool(
        private val s3Source: S3Source,
        private val maxSize: Int = 10
    ) {

        /**
         * Read and changed only while holding mutex. Nothing removes entries, so the size never
         * shrinks.
         */
        private val clients = mutableListOf<S3ClientWrapper>()
        private val mutex = Mutex()

        data class S3ClientWrapper(
            val client: AmazonS3Client,
            var inUse: Boolean,
            var lastUsed: Long
        )

        /**
         * Reuses the first free client, else creates one while below maxSize, else waits. Example:
         * with 10 of 10 busy, it waits until a client is returned or 60 s pass.
         */
        suspend fun getClient(): AmazonS3Client = mutex.withLock {
            val totalClients = clients.size
            val inUseCount = clients.count { it.inUse }

            Timber.tag("S3FileReader").d("S3 pool stats - Total: $totalClients/$maxSize, InUse: $inUseCount")
            
            val available = clients.firstOrNull { !it.inUse }
            
            if (available != null) {
                available.inUse = true
                available.lastUsed = System.currentTimeMillis()
                Timber.tag("S3FileReader").d("Reusing S3 client")
                available.client
            } else if (clients.size < maxSize) {
                Timber.tag("S3FileReader").d("Creating new S3 client (${clients.size + 1}/$maxSize)")
                // Created while holding the pool mutex, so other borrowers and returners wait
                // until creation finishes.
                val newClient = S3ClientFactory.createClient(s3Source)
                val wrapper = S3ClientWrapper(newClient, true, System.currentTimeMillis())
                clients.add(wrapper)
                newClient
            } else {
                // 连接池已满，等待可用连接 而不是立即抛异常
                Timber.tag("S3FileReader").w("All S3 clients busy ($maxSize/$maxSize), waiting for available connection...")
                
                // 60000 / 500 gives at most 120 checks before giving up.
                val timeout = 60000L // 60秒超时
                val checkInterval = 500L // 每500ms检查一次
                var waitedTime = 0L
                
                // 等待可用连接
                while (waitedTime < timeout) {
                    // 等待期间释放锁，以便其他协程归还client
                    mutex.unlock()
                    // The lock is dropped around the delay so returnClient can get in. The finally
                    // relocks under NonCancellable so that withLock's final unlock always finds
                    // the mutex held, even if the delay is cancelled.
                    try {
                        // 等待一段时间后重试
                        kotlinx.coroutines.delay(checkInterval)
                        waitedTime += checkInterval
                    } finally {
                        withContext(NonCancellable) {
                            mutex.lock()
                        }
                    }

                    // Only existing clients are checked, because the list is already at maxSize
                    // and nothing shrinks it.
                    val availableClient = clients.firstOrNull { !it.inUse }
                    if (availableClient != null) {
                        availableClient.inUse = true
                        availableClient.lastUsed = System.currentTimeMillis()
                        Timber.tag("S3FileReader").i("S3 client became available after ${waitedTime}ms")
                        return@withLock availableClient.client
                    }
                    
                    // 每5秒记录一次等待状态
                    if (waitedTime % 5000L == 0L) {
                        // waitedTime grows by 500, so a multiple of 5000 comes every tenth check.
                        val currentInUse = clients.count { it.inUse }
                        Timber.tag("S3FileReader").w("Still waiting for S3 client... ${waitedTime}ms elapsed, $currentInUse/$maxSize in use")
                    }
                }
                
                // 超时仍无可用连接，才抛出异常
                val finalInUse = clients.count { it.inUse }
                Timber.tag("S3FileReader").e("S3 connection pool exhausted: all $maxSize clients in use after waiting ${waitedTime}ms")
                // Thrown while holding the lock. withLock unlocks, and readFile's catch turns this
                // into a failure.
                throw Exception("S3 connection pool exhausted: all $maxSize clients are in use after waiting ${waitedTime}ms. Consider increasing pool size or optimizing concurrent access.")
            }
        }

        /**
         * Matches the client with ==. An unknown client is ignored, and returning a client twice
         * just leaves it marked free.
         */
        suspend fun returnClient(client: AmazonS3Client): Unit = mutex.withLock {
            clients.find { it.client == client }?.let {
                it.inUse = false
                it.lastUsed = System.currentTimeMillis()
                val availableCount = clients.count { client -> !client.inUse }
                Timber.tag("S3FileReader").d("Returned S3 client, available: $availableCount/${clients.size}")
            }
        }
    }
}
