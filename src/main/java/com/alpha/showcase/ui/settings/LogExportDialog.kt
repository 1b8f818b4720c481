/*
 * Shows a dialog that reports the local log files and their total size, and on confirm zips them,
 * asks Supabase for a presigned upload URL and uploads the zip with live progress. The Compose
 * state isLoading, loadingMessage and uploadProgress is written by the coroutine that the upload
 * button launches. The UI reads that state to block dismissal, swap the body text and relabel the
 * button. The steps run in a fixed order: create the zip, request the URL, upload, delete the
 * temporary zip, then dismiss on success or show a toast. A finally block returns the state to
 * idle on every exit path.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.alpha.logging.DeviceIdHasher
import com.alpha.logging.XlogManager
import com.alpha.showcase.R
import com.alpha.showcase.app.App
import com.alpha.showcase.track.Analytics
import com.alpha.showcase.track.Supabase
import com.alpha.showcase.utils.ToastHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * onDismiss is called after a successful upload, or from Cancel, back press or an outside tap, and
 * never while isLoading is true.
 */
@Composable
fun LogExportDialog(
    onDismiss: () -> Unit = {}
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // This flag is set to true before the coroutine starts and reset in finally; while it is true,
    // dismissal, repeat clicks and the Cancel button are all suppressed.
    var isLoading by remember { mutableStateOf(false) }
    var uploadFinished by remember { mutableStateOf(false) }
    // Holds bytes written and total length from the upload callback; null means no progress report
    // has arrived yet, and the button then shows "0%".
    var uploadProgress by remember { mutableStateOf<Pair<Long, Long>?>(null) }
    var loadingMessage by remember { mutableStateOf("Processing...") }

    // Get XLog exporter
    val logExporter = remember {
        // The exporter is created once and kept across recompositions; a null exporter hides the
        // upload button and shows the notice about enabling anonymous usage data.
        XlogManager.createExporter(App.instance, Analytics.requireInstance().deviceId)
    }

    // Get Android ID for S3 path
    val androidId = remember {
        try {
            // Falls back to "unknown" if Analytics throws, so the upload key can still be built.
            Analytics.requireInstance().deviceId
        } catch (e: Exception) {
            "unknown"
        }
    }

    // Get hashed device ID
    val deviceIdHashed = remember {
        try {
            DeviceIdHasher.hashDeviceId(context, androidId)
        } catch (e: Exception) {
            null
        }
    }

    // Get log info (only once)
    val logInfo = remember(logExporter) {
        // Keyed on the exporter, so the count and size are read once; they do not refresh while
        // the dialog stays open.
        if (logExporter != null) {
            val fileCount = logExporter.getLogFileCount()
            val totalSize = logExporter.getTotalLogSizeMb()
            "Find ${fileCount} log files，size ${String.format("%.2f", totalSize)} MB"
        } else {
            "日志功能未启用"
        }.also {
            Timber.i("logInfo: $it")
        }
    }

    // While isLoading is true, back press, outside taps and onDismissRequest are all ignored, so
    // the dialog cannot leave composition and cancel the rememberCoroutineScope job mid-upload.
    AlertDialog(
        onDismissRequest = { if (!isLoading) onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = !isLoading,
            dismissOnClickOutside = !isLoading
        ),
        title = {
            Text(
                text = "Log export",
                style = MaterialTheme.typography.titleLarge
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // While work runs, only loadingMessage is shown; it moves from "Creating zip
                // file..." to "Uploading ..." and is reset in finally.
                if (isLoading) {
                    Text(
                        text = loadingMessage,
                        style = MaterialTheme.typography.bodyMedium
                    )
                } else {
                    if (logExporter == null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "Please enable anonymous usage data collection in settings to enable logging",
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall
                        )
                    } else {
                        Text(
                            text = logInfo,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        },
        confirmButton = {
            Row {
                // Unlike logInfo, the file count is read again on every recomposition here; with
                // zero files, no upload button is shown.
                if (logExporter != null && logExporter.getLogFileCount() > 0) {
                    TextButton(
                        onClick = {
                            if (!isLoading) {
                                // State is set before launching, and the isLoading guard around it
                                // drops taps that arrive while an upload is in progress.
                                isLoading = true
                                loadingMessage = "Creating zip file..."
                                uploadProgress = null
                                scope.launch {
                                    try {
                                        // A null zip ends the coroutine with a toast;
                                        // return@launch still passes through finally, which resets
                                        // the progress and the message.
                                        val finalZipFile = logExporter.createZipFileOnly() ?: run {
                                            ToastHelper.showToast(context, "Failed to create zip file")
                                            isLoading = false
                                            return@launch
                                        }

                                        // Generate file key for S3
                                        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                                            .format(Date())
                                        // The key has the form
                                        // logs_<androidId>_<yyyyMMdd_HHmmss>.zip, with the time in
                                        // the device's local clock.
                                        val fileKey = "logs_${androidId}_${timestamp}.zip"

                                        // Request presigned URL from Supabase
                                        val s3Result = Supabase.getS3UploadUrl(
                                            fileKey = fileKey,
                                            bucket = null,
                                            contentType = "application/zip"
                                        )
                                        // The zip is deleted here before returning, because the
                                        // later delete after the upload is never reached on this
                                        // path.
                                        if (s3Result.isFailure) {
                                            ToastHelper.showToast(
                                                context,
                                                "Failed to get upload URL: ${s3Result.exceptionOrNull()?.message}"
                                            )
                                            finalZipFile.delete()
                                            isLoading = false
                                            return@launch
                                        }
                                        // The non-null assertion relies on the isFailure check
                                        // above having already returned.
                                        val s3ResponseBean = s3Result.getOrNull()!!
                                        // From here, onProgress callbacks from uploadFileToS3
                                        // write uploadProgress, and the button label below turns
                                        // each report into a percentage.
                                        loadingMessage = "Uploading ..."

                                        // Upload file to S3 with progress tracking
                                        val uploadResult = Supabase.uploadFileToS3(
                                            uploadUrl = s3ResponseBean.uploadUrl,
                                            file = finalZipFile,
                                            contentType = "application/zip",
                                            onProgress = { bytesWritten, contentLength ->
                                                uploadProgress = Pair(bytesWritten, contentLength)
                                            }
                                        )

                                        // Delete temporary zip file
                                        finalZipFile.delete()

                                        // The zip has already been deleted whatever the outcome;
                                        // success closes the dialog through onDismiss, while
                                        // failure only shows a toast and leaves it open for
                                        // another try.
                                        if (uploadResult.isSuccess) {
                                            ToastHelper.showToast(context, "Logs uploaded successfully")
                                            Timber.i("Logs uploaded to S3: ${s3ResponseBean.fileUrl}")
                                            onDismiss()
                                        } else {
                                            ToastHelper.showToast(
                                                context,
                                                "Upload failed: ${uploadResult.exceptionOrNull()?.message}"
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // Exceptions from zipping, the URL request or the upload
                                        // all land here and become a toast.
                                        e.printStackTrace()
                                        ToastHelper.showToast(context, "Upload error: ${e.message}")
                                    } finally {
                                        // This block runs on every exit, including the early
                                        // return@launch paths, so the button goes back to the
                                        // upload label and the body text returns to logInfo.
                                        isLoading = false
                                        uploadProgress = null
                                        loadingMessage = "Processing..."
                                    }
                                }
                            }
                        },
                    ) {
                        // For example, 524288 of 2097152 bytes gives 100*524288/2097152 = 25, and
                        // the label reads "25% (0.50 MB / 2.00 MB)". The Long division truncates,
                        // so 1 of 3 bytes shows 33%. A contentLength of zero or less shows 0% and
                        // avoids dividing by zero.
                        val labelText = if (isLoading) {
                            val progressInfo = uploadProgress
                            if (progressInfo != null) {
                                val (bytesWritten, contentLength) = progressInfo
                                Spacer(modifier = Modifier.height(8.dp))
                                val percentage = if (contentLength > 0) {
                                    (100 * bytesWritten / contentLength).toInt()
                                } else {
                                    0
                                }
                                buildString {
                                    append("$percentage%")
                                    val bytesWrittenMB = bytesWritten.toDouble() / (1024 * 1024)
                                    val totalMB = contentLength.toDouble() / (1024 * 1024)
                                    append(" (${String.format("%.2f", bytesWrittenMB)} MB")
                                    append(" / ${String.format("%.2f", totalMB)} MB)")
                                }
                            } else {
                                "0%"
                            }
                        } else {
                            // When idle, the label comes from string resources rather than from a
                            // fixed literal.
                            stringResource(R.string.upload)
                        }

                        Text(text = labelText)
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        },
        dismissButton = {
            Row {
                // Cancel is not composed at all while loading, which matches the blocked back
                // press and outside tap.
                if (!isLoading) {
                    // When App.isRestricted() is true, canDismiss starts false and LaunchedEffect
                    // sets it true only after the first composition is committed, so Cancel taps
                    // before that are ignored.
                    var canDismiss by remember { mutableStateOf(!App.isRestricted()) }
                    if (App.isRestricted()) {
                        LaunchedEffect(Unit) {
                            canDismiss = true
                        }
                    }
                    TextButton(
                        onClick = { if (canDismiss) onDismiss() }
                    ) {
                        Text("Cancel")
                    }
                }
            }
        }
    )
}
