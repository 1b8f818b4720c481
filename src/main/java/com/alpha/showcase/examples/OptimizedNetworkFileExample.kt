/*
 * Downloads lists of remote files into a local directory in three ways: a flow of async tasks, a
 * fixed pool of workers reading from a channel, and a sequential retry loop with growing delays.
 * All three pass each file to processingFile, which streams it from NetworkFileReader to disk and
 * skips files already present. The success, failure and byte counters live in the companion
 * object, so they are shared by every instance and call and are never reset. printStatistics
 * therefore reports running totals measured from when the companion was first initialised.
 */
package com.alpha.showcase.examples

import com.alpha.networkfile.model.NetworkFile
import com.alpha.showcase.utils.NetworkFileReader
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.map

/**
 * 优化的网络文件处理示例
 */
class OptimizedNetworkFileExample {
    
    /**
     * Atomic counters, so that downloads running at the same time on the IO dispatcher can update
     * them without locks.
     */
    companion object {
        private val successCount = AtomicInteger(0)
        private val failureCount = AtomicInteger(0)
        private val totalBytes = AtomicLong(0)
        private val startTime = System.currentTimeMillis()
    }
    
    /**
     * 方案1: 批量并发处理
     * - 流式下载，避免内存溢出
     * - 实时进度统计
     */
    suspend fun processFilesOptimized(
        fileList: List<NetworkFile>,
        outputPath: String,
        concurrency: Int
    ) {
        println("开始批量处理 ${fileList.size} 个文件，并发数: $concurrency")
        
        // 获取 NetworkFileReader 实例
        val reader = NetworkFileReader.getInstance()
        
        // mkdirs also creates any missing parent directories of outputPath.
        val outputDirectory = File(outputPath)
        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs()
        }
        
        try {
            // The first buffer lets the list run ahead of map, and map starts one async download
            // per file. The second buffer lets roughly concurrency started tasks wait for the
            // collector, so that many downloads overlap. coroutineScope returns only after every
            // child has finished, and the finally block prints statistics even when the scope
            // fails or is cancelled.
            coroutineScope {
                // 使用 Flow 进行流式处理，避免一次性创建所有协程
                fileList.asFlow()
                    .buffer(capacity = concurrency * 2) // 缓冲区
                    .map { networkFile ->
                        async(Dispatchers.IO) {
                            processingFile(networkFile, outputDirectory, reader)
                        }
                    }
                    .buffer(concurrency) // 限制并发协程数量
                    .collect { deferred ->
                        try {
                            // Deferreds are awaited in list order, so one slow early file delays
                            // collection of later results while those downloads keep running.
                            deferred.await()
                        } catch (e: Exception) {
                            println("处理文件失败: ${e.message}")
                            failureCount.incrementAndGet()
                        }
                    }
            }
                
        } finally {
            // 打印统计信息
            printStatistics()
        }
    }
    
    /**
     * 方案2: 使用 Channel 的生产者-消费者模式
     * - 更好的背压控制
     */
    suspend fun processFilesWithChannel(
        fileList: List<NetworkFile>,
        outputPath: String,
        workerCount: Int
    ) {
        println("使用通道模式处理 ${fileList.size} 个文件，工作线程: $workerCount")
        
        val reader = NetworkFileReader.getInstance()
        val outputDirectory = File(outputPath)
        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs()
        }
        
        // 创建文件处理通道
        val taskChannel = Channel<NetworkFile>(capacity = 200)
        
        // Each of the workerCount workers pulls files from the shared channel, so at most
        // workerCount files are processed at once.
        coroutineScope {
            // 启动工作线程
            val workers = List(workerCount) { workerId ->
                async(Dispatchers.IO) {
                    // The loop ends only once the channel is closed and drained.
                    for (networkFile in taskChannel) {
                        try {
                            processingFile(networkFile, outputDirectory, reader)
                        } catch (e: Exception) {
                            println("Worker $workerId 处理失败: ${e.message}")
                            failureCount.incrementAndGet()
                        }
                    }
                }
            }
            
            try {
                // 生产者：将文件加入通道
                for (networkFile in fileList) {
                    // send suspends while 200 files are already queued, which holds the producer
                    // back until the workers catch up.
                    taskChannel.send(networkFile)
                }
            } finally {
                // Closing the channel is what ends the workers' loops; awaitAll must come after it
                // or it would wait forever.
                taskChannel.close()
                // 等待所有工作线程完成
                workers.awaitAll()
                printStatistics()
            }
        }
    }
    
    /**
     * 方案3: 带重试机制的容错处理
     * - 失败重试
     * - 断点续传支持
     */
    suspend fun retryFailedFiles(
        fileList: List<NetworkFile>,
        outputDirectory: String,
        maxRetries: Int
    ) {
        println("开始重试 ${fileList.size} 个失败的文件，最大重试次数: $maxRetries")
        
        val reader = NetworkFileReader.getInstance()
        val outputDir = File(outputDirectory)
        
        // Files are retried one after another, so a single file's delays hold up every file after
        // it.
        fileList.forEach { networkFile ->
            var retryCount = 0
            var success = false
            
            // maxRetries counts total attempts, and zero means no attempt at all. The delay before
            // each attempt grows with the retry count: 0 ms, then 1000 ms, then 2000 ms.
            while (retryCount < maxRetries && !success) {
                try {
                    // 按已重试次数递增等待
                    delay(retryCount * 1000L)
                    
                    processingFile(networkFile, outputDir, reader)
                    success = true
                    println("重试成功: ${extractFileName(networkFile.path)}")
                    
                } catch (e: Exception) {
                    retryCount++
                    println("重试 $retryCount 次失败: ${extractFileName(networkFile.path)} - ${e.message}")
                    
                    if (retryCount >= maxRetries) {
                        println("达到最大重试次数，放弃处理: ${extractFileName(networkFile.path)}")
                    }
                }
            }
        }
    }
    
    /**
     * 处理单个文件的优化方法
     */
    private suspend fun processingFile(
        networkFile: NetworkFile,
        outputDir: File,
        reader: NetworkFileReader
    ) {
        val fileName = extractFileName(networkFile.path)
        val outputFile = File(outputDir, fileName)
        
        // 检查文件是否已存在（断点续传）
        if (outputFile.exists()) {
            // A file that is skipped is counted as neither a success nor a failure.
            println("跳过已存在的文件: $fileName")
            return
        }
        
        try {
            // copyTo streams the input in chunks to the output file, so the whole file is never
            // held in memory. use closes the output file even when copying throws.
            reader.useStream(networkFile) { inputStream ->
                FileOutputStream(outputFile).use { outputStream ->
                    val copiedBytes = inputStream.copyTo(outputStream)
                    totalBytes.addAndGet(copiedBytes)
                    
                    successCount.incrementAndGet()
                    val currentCount = successCount.get()
                    // Progress is printed on every hundredth success, for example at 100 and 200.
                    if (currentCount % 100 == 0) {
                        println("已处理: $currentCount 个文件")
                    }
                }
            }.getOrElse { exception ->
                println("读取文件失败 $fileName: ${exception.message}")
                // This branch runs when useStream reports a failure instead of throwing, and the
                // failure is counted here.
                failureCount.incrementAndGet()
            }
            
        } catch (e: Exception) {
            println("处理文件异常 $fileName: ${e.message}")
            failureCount.incrementAndGet()
        }
    }
    
    /**
     * 从 URL 中提取文件名
     */
    private fun extractFileName(url: String): String {
        // Takes the text after the last slash: "a/b/c.jpg" gives "c.jpg", a path with no slash is
        // returned whole, and "dir/" falls back to "unknown_" plus the current milliseconds.
        return url.substringAfterLast("/")
            .takeIf { it.isNotEmpty() } 
            ?: "unknown_${System.currentTimeMillis()}"
    }
    
    /**
     * 打印处理统计信息
     */
    private fun printStatistics() {
        // Time is measured from when the companion was initialised, so the duration and counts
        // cover every earlier call too. For example, 250 files over 12.5 s gives 20.00 files per
        // second.
        val duration = (System.currentTimeMillis() - startTime) / 1000.0
        val totalFiles = successCount.get() + failureCount.get()
        val throughput = if (duration > 0) totalFiles / duration else 0.0
        
        println("处理完成统计:")
        println("总文件数: $totalFiles")
        println("成功: ${successCount.get()}")
        println("失败: ${failureCount.get()}")
        println("总字节数: ${totalBytes.get()} bytes")
        println("用时: $duration 秒")
        // Locale.US keeps the decimal separator a dot whatever the default locale is.
        println("吞吐量: ${String.format(Locale.US, "%.2f", throughput)} 文件/秒")
    }
}
