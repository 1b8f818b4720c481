/*
 * Lets a dialog browse folders on an FTP, SFTP, SMB or WebDAV server and publishes the listing
 * through a StateFlow. open must come first: it stores the connection every later load uses, and
 * until then navigation calls do nothing. Every navigation call goes through loadDirectory, which
 * copies the connection with the target path, fetches entries on the IO dispatcher through the
 * matching repo, then filters, sorts and writes them. Only the newest load may write. currentPath
 * changes only when a load succeeds, so a failed navigation leaves the user where they were.
 */
package com.alpha.showcase.ui.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.storage.remote.WebDav
import com.alpha.showcase.repo.NativeFtpSourceRepo
import com.alpha.showcase.repo.NativeSftpSourceRepo
import com.alpha.showcase.repo.NativeSmbSourceRepo
import com.alpha.showcase.repo.NativeWebdavSourceRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 网络文件夹选择器的 ViewModel
 * 
 * 负责浏览远程存储服务器上的文件夹结构，支持 FTP、SFTP、SMB、WebDAV 协议。
 * 通过 NativeXxxSourceRepo 获取目录内容，将网络文件转换为 UI 层的 DirectoryItem。
 */
class NetworkFolderPickerViewModel : ViewModel() {
    // 内部可变状态流
    private val mutableState = MutableStateFlow(NetworkFolderPickerState())

    // 外部只读状态流
    val state: StateFlow<NetworkFolderPickerState> = mutableState.asStateFlow()

    /**
     * One repo per protocol is created with the ViewModel, and getDirectoryItems picks one by the
     * connection's type.
     */
    private val ftpRepo = NativeFtpSourceRepo()
    private val sftpRepo = NativeSftpSourceRepo()
    private val smbRepo = NativeSmbSourceRepo()
    private val webdavRepo = NativeWebdavSourceRepo()

    /** 当前浏览的远程服务器连接信息 */
    private var currentRemote: RemotePathProvider? = null

    /** Number of the latest directory load; only that load writes the state. */
    private var loadRequest = 0

    /**
     * 更新远程路径，返回带新路径的 RemotePathProvider 副本
     */
    private fun withPath(remote: RemotePathProvider, path: String): RemotePathProvider = when (remote) {
        is Ftp -> remote.copy(path = path)
        is Sftp -> remote.copy(path = path)
        is Smb -> remote.copy(path = path)
        is WebDav -> remote.copy(path = path)
        else -> remote
    }

    /**
     * 打开远程目录浏览器
     *
     * @param remote 远程服务器连接信息
     * @param initialPath 初始路径
     */
    fun open(remote: RemotePathProvider, initialPath: String) {
        // Stored before the load because loadDirectory returns at once when no connection is set.
        currentRemote = remote
        // Set ahead of the load so that currentPath names the starting folder even if the first
        // load fails, since navigateUp and refresh read it.
        mutableState.value = mutableState.value.copy(currentPath = initialPath)
        loadDirectory(initialPath)
    }

    /** 导航到指定路径 */
    fun navigateTo(path: String) {
        loadDirectory(path)
    }

    /** Opens a folder the list shows; a file is not opened. */
    fun selectDirectory(item: DirectoryItem) {
        if (item.isDirectory) loadDirectory(item.path)
    }

    /** 导航到父目录 */
    fun navigateUp() {
        val current = mutableState.value.currentPath
        // The root or an empty path has no parent, so no load is started.
        if (current.isEmpty() || current == "/") return

        // Parent examples: "/photos/2020" has its last slash at index 7, giving "/photos";
        // "/photos" has it at 0, giving "/"; a name with no slash, such as "photos", goes to "/".
        val parent = if (!current.contains("/")) {
            "/"
        } else {
            val last = current.lastIndexOf("/")
            if (last == 0) "/" else current.substring(0, last)
        }
        loadDirectory(parent)
    }

    /** 刷新当前目录 */
    fun refresh() {
        loadDirectory(mutableState.value.currentPath)
    }

    /** 切换显示模式并重新加载 */
    fun setDisplayMode(mode: DisplayMode) {
        mutableState.value = mutableState.value.copy(displayMode = mode)
        // Filtering happens only inside a load, so the new mode shows up only after this reload of
        // currentPath.
        refresh()
    }

    /** 文件夹排在前面，其余按名称排序（忽略大小写） */
    private fun compareEntries(a: DirectoryItem, b: DirectoryItem): Int {
        // Folders come before files, and within each group names are compared ignoring case. For
        // example, folder "zeta" sorts before file "Alpha", and "apple" sorts before "Banana".
        if (a.isDirectory && !b.isDirectory) return -1
        if (!a.isDirectory && b.isDirectory) return 1
        return a.name.compareTo(b.name, ignoreCase = true)
    }

    /**
     * 通过远程 SourceRepo 获取目录条目
     */
    private suspend fun getDirectoryItems(remote: RemotePathProvider, path: String): Result<List<NetworkFile>> {
        return try {
            withContext(Dispatchers.IO) {
                // The connection is copied with the requested path. For any other provider type,
                // withPath returns it unchanged and the when below yields a failure.
                val remote = withPath(remote, path)
                when (remote) {
                    is Ftp -> ftpRepo.getFileDirItems(remote)
                    is Sftp -> sftpRepo.getFileDirItems(remote)
                    is Smb -> smbRepo.getFileDirItems(remote)
                    is WebDav -> webdavRepo.getFileDirItems(remote)
                    else -> Result.failure(Exception("不支持的远程存储类型"))
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown by a repo become a failed Result, so the caller handles only
            // Result.
            Result.failure(e)
        }
    }

    /**
     * 加载目录内容
     */
    private fun loadDirectory(path: String) {
        // Without a connection from open, nothing loads and the state is left as it is.
        val remote = currentRemote ?: return
        // Each load takes a new number; a result whose number is no longer the latest is dropped.
        val request = ++loadRequest
        viewModelScope.launch {
            // The loading flag is set and any old error cleared before the fetch, so the UI shows
            // progress and no stale message.
            mutableState.value = mutableState.value.copy(isLoading = true, errorMessage = null)

            try {
                val result = getDirectoryItems(remote, path)
                // For example, open("/a") takes number 1 and a quick navigateTo("/b") takes 2. If
                // "/a" answers last, 1 != 2 and its result is discarded.
                if (request != loadRequest) return@launch

                result.fold(
                    onSuccess = { fileItems ->
                        val items = fileItems.map { file ->
                            DirectoryItem(
                                name = file.name,
                                path = file.path,
                                isDirectory = file.isDirectory,
                                type = file.mimeType
                            )
                        }
                        val filtered = when (mutableState.value.displayMode) {
                            // When only folders are shown, files are dropped before sorting.
                            DisplayMode.FOLDERS_ONLY -> items.filter { it.isDirectory }
                            DisplayMode.FOLDERS_AND_FILES -> items
                        }
                        val sorted = filtered.sortedWith { a, b -> compareEntries(a, b) }
                        mutableState.value = mutableState.value.copy(
                            items = sorted,
                            isLoading = false,
                            currentPath = path,
                            errorMessage = null
                        )
                    },
                    onFailure = { e ->
                        mutableState.value = mutableState.value.copy(
                            isLoading = false,
                            errorMessage = e.message ?: "未知错误"
                        )
                    }
                )
            } catch (e: Exception) {
                // Any exception raised after the fetch, while building the listing, ends the load
                // with an error message instead of escaping the coroutine.
                mutableState.value = mutableState.value.copy(
                    isLoading = false,
                    errorMessage = e.message ?: "网络错误"
                )
            }
        }
    }
}
