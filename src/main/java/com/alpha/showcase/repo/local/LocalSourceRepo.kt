/*
 * Reads a device folder with java.io.File on the IO dispatcher and returns its files, walking
 * subfolders only when refresh is set. Errors inside runCatching, such as a missing folder, come
 * back as a failed Result.
 */
package com.alpha.showcase.repo.local

import com.alpha.networkfile.storage.remote.Local
import com.alpha.showcase.repo.SourceRepository
import com.alpha.showcase.utils.isIgnoredFileName
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A folder on this device: its files, or with recursive every file below it, skipping ignored
 * names. The play screen wraps each File as FileMedia.
 */
class LocalSourceRepo : SourceRepository<Local, File> {

    /**
     * There is nothing to prepare; the folder is read on each getItems call.
     */
    override suspend fun loadSource(remoteApi: Local): Result<Unit> = Result.success(Unit)

    override suspend fun getItems(
        remoteApi: Local,
        refresh: Boolean,
        itemFilter: ((File) -> Boolean)?
    ): Result<List<File>> = withContext(Dispatchers.IO) {
        runCatching {
            val root = File(remoteApi.path)
            // A missing path, or a path that is a plain file, fails with FileNotFoundException
            // instead of returning an empty list.
            if (!root.isDirectory) throw FileNotFoundException(remoteApi.path)
            val files = if (refresh) {
                // onEnter prunes ignored folders so their contents are never walked. The root is
                // always entered, even if its own name is ignored.
                root.walkTopDown()
                    .onEnter { it == root || !isIgnoredFileName(it.name) }
                    .filter { it.isFile && !isIgnoredFileName(it.name) }
                    .toList()
            } else {
                // listFiles returns null when the folder cannot be read, and orEmpty turns that
                // into no items.
                root.listFiles()?.filter { it.isFile && !isIgnoredFileName(it.name) }.orEmpty()
            }
            // A null itemFilter keeps every file.
            files.filter { itemFilter?.invoke(it) ?: true }
        }
    }
}
