/*
 * Opens a network file's input stream at a byte offset; it serves as the stream provider for
 * playback.
 */
package com.alpha.showcase.ui.view

import com.alpha.networkfile.model.NetworkFile
import com.alpha.showcase.utils.NetworkFileReader

internal suspend fun readNetworkFileAt(file: NetworkFile, position: Long) =
    NetworkFileReader.getInstance().openInputStream(file, position)
