/*
 * Extension functions that read a NetworkFile through the shared NetworkFileReader instance as
 * bytes, text, a stream or a local file copy, and that check the extension in the file's name.
 * Each read returns a Result, and readText builds on readBytes by decoding its bytes.
 */
package com.alpha.showcase.utils

import com.alpha.networkfile.model.NetworkFile
import com.alpha.showcase.device.server.MimeTypes
import java.io.File
import java.io.InputStream
import java.nio.charset.Charset

suspend fun NetworkFile.readBytes(): Result<ByteArray> = NetworkFileReader.getInstance().useStream(this) { it.readBytes() }

suspend fun NetworkFile.openInputStream(): Result<InputStream> = NetworkFileReader.getInstance().openInputStream(this)

/**
 * mapCatching turns a bad charset name into a failed Result, and a failed read passes through
 * unchanged.
 */
suspend fun NetworkFile.readText(charsetName: String = "UTF-8"): Result<String> = this.readBytes().mapCatching {
    String(it, Charset.forName(charsetName))
}

suspend fun NetworkFile.downloadTo(localFile: File): Result<Unit> = NetworkFileReader.getInstance().useStream(this) { input ->
    localFile.outputStream().use { output ->
        input.copyTo(output)
    }
}

fun NetworkFile.getExtension(): String {
    // "photo.JPG" gives "JPG", "a.tar.gz" gives "gz", and a name with no dot gives an empty
    // string.
    return this.name.substringAfterLast('.', "")
}

/**
 * The extension is lowercased before the lookup, so "JPG" and "jpg" give the same answer.
 */
fun NetworkFile.isSupportedExtension() = MimeTypes.extensions.contains(this.getExtension().lowercase())
