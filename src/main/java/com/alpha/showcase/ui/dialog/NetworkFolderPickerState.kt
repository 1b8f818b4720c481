package com.alpha.showcase.ui.dialog

/** What an entry of the network folder picker is. */
enum class NetworkPathType { DIRECTORY, FILE }

/**
 * One entry of the remote folder being browsed. isLocked and type stay at their defaults for the
 * storage entries, which carry neither.
 */
data class DirectoryItem(
    val name: String,
    val path: String,
    val isDirectory: Boolean,
    val isLocked: Boolean = false,
    val type: String = "",
) {
    val kind: NetworkPathType get() = if (isDirectory) NetworkPathType.DIRECTORY else NetworkPathType.FILE
}

/** The network folder picker's screen state. */
data class NetworkFolderPickerState(
    val currentPath: String = "/",
    val items: List<DirectoryItem> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val displayMode: DisplayMode = DisplayMode.FOLDERS_ONLY,
)

/** One step of the breadcrumb bar: a folder's name and its full path. */
data class BreadcrumbSegment(val name: String, val path: String)
