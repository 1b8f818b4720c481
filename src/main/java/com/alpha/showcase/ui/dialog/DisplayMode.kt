/*
 * Names two display modes: folders only, or folders and files.
 */
package com.alpha.showcase.ui.dialog

enum class DisplayMode { FOLDERS_ONLY, FOLDERS_AND_FILES }
