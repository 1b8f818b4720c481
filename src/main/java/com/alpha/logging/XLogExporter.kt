/*
 * Packs the XLog files listed by XlogManager into a timestamped ZIP in the app cache directory,
 * and can hand that ZIP to the system share sheet. Both public export calls run on Dispatchers.IO
 * and share the same steps: list the files, stop if there are none, then call buildZipFile.
 * buildZipFile flushes XlogManager, writes a README.txt entry with device, system, app, display,
 * CPU, memory, storage and locale details, and then copies each log under logs/. Failures are
 * caught at every level and reported as false or null, never thrown.
 */
package com.alpha.logging

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.core.content.FileProvider

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * XLog 日志导出工具
 *
 * 功能：
 * - 直接导出 XLog 格式日志文件
 * - 生成带时间戳的 ZIP 文件
 * - 包含 README 说明文件
 * - 记录 Android ID
 * - 支持一键分享
 * - 记录详细的手机信息（设备型号、系统版本、CPU、内存、存储等）
 */
class XLogExporter(
    private val context: Context,
    private val androidId: String?
) {

    /**
     * Gives one-second resolution, so two exports within the same second get the same file name,
     * and the second one overwrites the first.
     */
    private val timestampFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())

    /**
     * 导出 XLog 日志为 ZIP 并分享
     * @return true 如果导出成功
     */
    suspend fun exportLogsAsZip(): Boolean = withContext(Dispatchers.IO) {
        try {
            // 1. 获取所有 XLog 文件
            val logFiles = XlogManager.listLogFiles()
            if (logFiles.isEmpty()) {
                return@withContext false
            }

            // 2. 创建 ZIP 文件
            val zipFile = buildZipFile(logFiles)
            // buildZipFile reports a failure as null rather than throwing, so both null and a
            // missing file mean nothing can be shared.
            if (zipFile == null || !zipFile.exists()) {
                return@withContext false
            }

            // 3. 分享 ZIP 文件
            startShareIntent(zipFile)

            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 生成带README的ZIP文件并返回文件（不分享）
     * @return 生成的ZIP文件，失败返回null
     */
    suspend fun createZipFileOnly(): File? = withContext(Dispatchers.IO) {
        try {
            // 1. 获取所有 XLog 文件
            val logFiles = XlogManager.listLogFiles()
            if (logFiles.isEmpty()) {
                return@withContext null
            }

            // 2. 创建 ZIP 文件
            buildZipFile(logFiles)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 构建 ZIP 文件
     */
    private fun buildZipFile(logFiles: List<File>): File? {
        try {
            // 确保数据已刷新
            XlogManager.flush()

            val timestamp = timestampFormat.format(Date())
            val zipFileName = "showcase_xlogs_$timestamp.zip"

            // 使用缓存目录
            val zipFile = File(context.cacheDir, zipFileName)

            // use closes the stream even when an entry fails. The partly written ZIP stays on
            // disk, but null is returned.
            ZipOutputStream(zipFile.outputStream()).use { zos ->
                // 写入 README 文件
                writeReadme(zos)

                // 写入所有 XLog 文件（使用完整文件名）
                logFiles.forEach { file ->
                    zos.putNextEntry(ZipEntry("logs/${file.name}"))
                    file.inputStream().use { input ->
                        val buffer = ByteArray(8192)
                        var length: Int
                        // read returns -1 at end of stream, which ends the loop. Each pass copies
                        // up to 8192 bytes.
                        while (input.read(buffer).also { length = it } > 0) {
                            zos.write(buffer, 0, length)
                        }
                    }
                    zos.closeEntry()
                }
            }

            return zipFile
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 写入 README.txt 文件
     */
    private fun writeReadme(zos: ZipOutputStream) {
        try {
            // The whole text is built in memory first, so if building it throws, no README entry
            // is written at all.
            val readme = buildString {
                appendLine("=".repeat(70))
                appendLine("Showcase XLog Export - README")
                appendLine("=".repeat(70))
                appendLine()

                // 导出时间和时区
                val exportTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                appendLine("Export Time: $exportTime")
                appendLine("Timezone: ${java.util.TimeZone.getDefault().id} (${java.util.TimeZone.getDefault().displayName})")
                appendLine()

                appendLine("[About XLog]")
                appendLine("These log files are in Tencent Mars xlog binary format.")
                appendLine("They are compressed and optimized for performance.")
                appendLine("You need to decode them using xlog decoder tools.")
                appendLine()

                // ========== 设备信息 ==========
                appendLine("[Device Information]")

                // 设备标识
                appendLine("Android ID: ${androidId ?: "Unknown"}")
                appendLine("Device Brand: ${Build.BRAND}")
                appendLine("Device Manufacturer: ${Build.MANUFACTURER}")
                appendLine("Device Model: ${Build.MODEL}")
                appendLine("Device Product: ${Build.PRODUCT}")
                appendLine("Device Hardware: ${Build.HARDWARE}")
                appendLine("Device Board: ${Build.BOARD}")
                appendLine()

                // Android 系统版本
                appendLine("[System Information]")
                appendLine("Android Version: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
                appendLine("Build ID: ${Build.ID}")
                appendLine("Build Display: ${Build.DISPLAY}")
                appendLine("Build Type: ${Build.TYPE}")
                appendLine("Build Fingerprint: ${Build.FINGERPRINT}")
                appendLine("Supported ABIs: ${Build.SUPPORTED_ABIS.joinToString(", ")}")
                appendLine("Bootloader: ${Build.BOOTLOADER}")
                appendLine()

                // App 版本信息
                appendLine("[App Information]")
                appendLine("Package Name: ${context.packageName}")
                // If getPackageInfo or the formatting fails, only "App Version: Unknown" is added,
                // even if some app lines were already written.
                try {
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    appendLine("App Version: ${packageInfo.versionName}")

                    // 兼容不同API版本获取版本号
                    val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode
                    } else {
                        @Suppress("DEPRECATION")
                        packageInfo.versionCode.toLong()
                    }
                    appendLine("Version Code: $versionCode")

                    // firstInstallTime and lastUpdateTime are epoch milliseconds, formatted in the
                    // default time zone.
                    appendLine("First Install: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(packageInfo.firstInstallTime))}")
                    appendLine("Last Update: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(packageInfo.lastUpdateTime))}")
                } catch (e: Exception) {
                    appendLine("App Version: Unknown")
                }
                appendLine()

                // 屏幕信息
                appendLine("[Display Information]")
                try {
                    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                    // 获取默认显示器的显示参数
                    val displayMetrics = DisplayMetrics()

                    // Fills the metrics from the default display through the deprecated getMetrics
                    // call.
                    @Suppress("DEPRECATION")
                    windowManager.defaultDisplay.getMetrics(displayMetrics)

                    appendLine("Screen Resolution: ${displayMetrics.widthPixels} x ${displayMetrics.heightPixels}")
                    appendLine("Screen Density: ${displayMetrics.density} (${displayMetrics.densityDpi} dpi)")
                    appendLine("Scaled Density: ${displayMetrics.scaledDensity}")

                    // 屏幕大小类别
                    val screenSize = context.resources.configuration.screenLayout and
                            android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK
                    val screenSizeCategory = when (screenSize) {
                        android.content.res.Configuration.SCREENLAYOUT_SIZE_SMALL -> "Small"
                        android.content.res.Configuration.SCREENLAYOUT_SIZE_NORMAL -> "Normal"
                        android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE -> "Large"
                        android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE -> "XLarge"
                        else -> "Unknown"
                    }
                    appendLine("Screen Size Category: $screenSizeCategory")
                } catch (e: Exception) {
                    appendLine("Display Info: Unable to retrieve")
                }
                appendLine()

                // CPU信息
                appendLine("[CPU Information]")
                appendLine("CPU Cores: ${Runtime.getRuntime().availableProcessors()}")

                // 尝试读取 /proc/cpuinfo
                try {
                    val cpuInfoFile = File("/proc/cpuinfo")
                    val cpuInfo = cpuInfoFile.readText()

                    // 提取硬件信息
                    val hardwareMatch = Regex("Hardware\\s*:\\s*(.+)").find(cpuInfo)
                    if (hardwareMatch != null) {
                        appendLine("CPU Hardware: ${hardwareMatch.groupValues[1].trim()}")
                    }

                    val modelMatch = Regex("model name\\s*:\\s*(.+)").find(cpuInfo)
                    if (modelMatch != null) {
                        appendLine("CPU Model: ${modelMatch.groupValues[1].trim()}")
                    }

                    val cpuPartMatch = Regex("CPU part\\s*:\\s*(.+)").find(cpuInfo)
                    if (cpuPartMatch != null) {
                        appendLine("CPU Part: ${cpuPartMatch.groupValues[1].trim()}")
                    }
                } catch (e: Exception) {
                    // 读取失败时忽略
                }
                appendLine()

                // 内存信息
                appendLine("[Memory Information]")
                try {
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val memInfo = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(memInfo)

                    // Bytes to GiB, for example 8589934592 / 1073741824 gives 8.00.
                    val totalMemGB = memInfo.totalMem / (1024.0 * 1024 * 1024)
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma.
                    appendLine("Total RAM: ${String.format("%.2f", totalMemGB)} GB")

                    val availMemGB = memInfo.availMem / (1024.0 * 1024 * 1024)
                    appendLine("Available RAM: ${String.format("%.2f", availMemGB)} GB")
                    appendLine("Low Memory: ${memInfo.lowMemory}")

                    // 内存类别（用于大内存应用）
                    appendLine("Memory Class: ${activityManager.memoryClass} MB")
                    appendLine("Large Memory Class: ${activityManager.largeMemoryClass} MB")

                    // 应用当前使用的内存
                    val runtime = Runtime.getRuntime()

                    // Java Heap 内存
                    val maxMemory = runtime.maxMemory() / (1024 * 1024)
                    val totalMemory = runtime.totalMemory() / (1024 * 1024)
                    val freeMemory = runtime.freeMemory() / (1024 * 1024)
                    appendLine("Java Heap Max: ${maxMemory} MB")

                    appendLine("Java Heap Total: ${totalMemory} MB")

                    val usedMemory = totalMemory - freeMemory
                    appendLine("Java Heap Used: ${usedMemory} MB")

                    appendLine("Java Heap Free: ${freeMemory} MB")
                } catch (e: Exception) {
                    appendLine("Memory Info: Unable to retrieve")
                }
                appendLine()

                // 存储信息
                appendLine("[Storage Information]")
                try {
                    val dataDirStat = StatFs(Environment.getDataDirectory().path)
                    // Size is block count times block size, for example 1,000,000 blocks × 4096
                    // bytes gives 4,096,000,000 bytes, reported as 3.81 GB.
                    val totalBytes = dataDirStat.blockCountLong * dataDirStat.blockSizeLong
                    val availableBytes = dataDirStat.availableBlocksLong * dataDirStat.blockSizeLong

                    val totalGB = totalBytes / (1024.0 * 1024 * 1024)
                    val availableGB = availableBytes / (1024.0 * 1024 * 1024)

                    appendLine("Internal Storage Total: ${String.format("%.2f", totalGB)} GB")
                    appendLine("Internal Storage Available: ${String.format("%.2f", availableGB)} GB")

                    // 外部存储信息
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        val externalDirStat = StatFs(Environment.getExternalStorageDirectory().path)
                        val externalTotalBytes = externalDirStat.blockCountLong * externalDirStat.blockSizeLong
                        val externalAvailableBytes = externalDirStat.availableBlocksLong * externalDirStat.blockSizeLong

                        val externalTotalGB = externalTotalBytes / (1024.0 * 1024 * 1024)
                        val externalAvailableGB = externalAvailableBytes / (1024.0 * 1024 * 1024)

                        appendLine("External Storage Total: ${String.format("%.2f", externalTotalGB)} GB")
                        appendLine("External Storage Available: ${String.format("%.2f", externalAvailableGB)} GB")
                    }
                } catch (e: Exception) {
                    appendLine("Storage Info: Unable to retrieve")
                }
                appendLine()

                // 地区和语言
                appendLine("[Locale & Language]")
                val locale = Locale.getDefault()
                appendLine("Language: ${locale.language}")
                appendLine("Country: ${locale.country}")
                appendLine("Display Language: ${locale.displayLanguage}")
                appendLine("Display Country: ${locale.displayCountry}")
                appendLine()

                // 文件统计
                appendLine("[File Information]")
                // The file list is read again here, so the count can differ from the entries
                // actually written if files changed in between.
                appendLine("Log File Count: ${XlogManager.listLogFiles().size}")
                // Treats getLogSize as bytes and converts it to MB by dividing by 1024².
                val totalSizeMB = XlogManager.getLogSize() / (1024.0 * 1024)
                appendLine("Total Size: ${String.format("%.2f", totalSizeMB)} MB")
                appendLine()

                appendLine("=".repeat(70))
            }

            zos.putNextEntry(ZipEntry("README.txt"))
            zos.write(readme.toByteArray(Charsets.UTF_8))
            zos.closeEntry()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 启动分享 Intent
     */
    private fun startShareIntent(zipFile: File) {
        try {
            // The authority must match a FileProvider declared for this package. If it does not,
            // or the cache path is not shared, getUriForFile throws, and the error is only
            // printed.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                zipFile
            )

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/zip"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, "Showcase XLogs")
                putExtra(Intent.EXTRA_TEXT, "Showcase application xlog export. See README.txt for decode instructions.")
                // Lets the receiving app open the content URI without holding storage permissions
                // of its own.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Needed because the stored context may not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // The chooser is the intent that is actually started, so it needs NEW_TASK too.
            val chooser = Intent.createChooser(shareIntent, "Share XLogs").apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(chooser)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取日志文件数量
     */
    fun getLogFileCount(): Int {
        return XlogManager.listLogFiles().size
    }

    /**
     * 获取日志总大小（MB）
     */
    fun getTotalLogSizeMb(): Double {
        return XlogManager.getLogSize() / (1024.0 * 1024)
    }
}
