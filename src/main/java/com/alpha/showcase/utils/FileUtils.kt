package com.alpha.showcase.utils

import java.io.File

/**
 * Counts the entries of this directory, skipping names that start with '.'
 * unless showCacheAndSystemFiles is true. Returns 0 if the directory can't be listed.
 */
fun File.countVisibleFiles(showCacheAndSystemFiles: Boolean): Int {
    // listFiles() returns null for a non-directory or an I/O error. That case counts as 0, the
    // same as an empty directory.
    return listFiles()?.filter { file ->
        showCacheAndSystemFiles || !file.name.startsWith('.')
    }?.size ?: 0
}

fun isIgnoredFileName(fileName: String): Boolean {
    // The hidden-files check ignores every name starting with '.', whatever its case. Only the
    // equals checks ignore case, so "A.TMP" is kept. An empty name matches no check and returns
    // false.
    return fileName == "." || // current directory
            fileName == ".." || // parent directory
            fileName.startsWith("._") ||  // MacOS resource file
            fileName.startsWith(".") || // hidden files and directories
            fileName.equals(".DS_Store", ignoreCase = true) || // Mac Finder
            fileName.equals("Thumbs.db", ignoreCase = true) || // Windows image cache
            fileName.equals("desktop.ini", ignoreCase = true) || // Windows folder config
            fileName.equals(".nomedia", ignoreCase = true) || // Android media indicator
            fileName.equals("System Volume Information", ignoreCase = true) || // Windows system
            fileName.startsWith("~$") || // Office temp files
            fileName.endsWith(".tmp") || // temporary files
            fileName.endsWith(".temp") || // temporary files
            fileName.equals("#recycle", ignoreCase = true) || // NAS recycle bin
            fileName.equals("\$RECYCLE.BIN", ignoreCase = true) || // Windows recycle bin
            fileName.equals("@eaDir", ignoreCase = true) || // Synology index
            fileName.equals("#snapshot", ignoreCase = true) || // NAS snapshot folder
            fileName.equals(".Trash", ignoreCase = true) || // Linux trash
            fileName.startsWith(".Trash-") || // Linux trash variants
            fileName.equals(".TemporaryItems", ignoreCase = true) || // Mac temp
            fileName.equals(".SynologyWorkingDirectory", ignoreCase = true) ||
            fileName.equals("@Recently-Snapshot", ignoreCase = true)
}
