/*
 * Provides pass-through getters and setters over the Immich form's MutableState fields, plus the
 * form check that fills three validity flags. Each helper reads or writes the value of a single
 * state, so any composable observing that state recomposes after a write. The check reads the
 * name, URL and port states, writes the matching flags in place, and returns whether all three
 * hold.
 */
package com.alpha.showcase.ui.add

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alpha.networkfile.storage.external.ImmichSource
import com.alpha.showcase.repo.immich.Album
import com.alpha.showcase.utils.validateFileName
import com.alpha.showcase.utils.validatePort
import com.alpha.showcase.utils.validateUrl
import protocol.Protocol

/*
 * The reads and writes of the Immich form's state that ImmichSaveAction and ImmichConnectTestAction
 * make through their MutableState fields.
 */

internal fun readName(name: MutableState<String>): String = name.value
internal fun readUrl(url: MutableState<String>): String = url.value
internal fun readPort(port: MutableState<String>): String = port.value
internal fun readUserEmail(userEmail: MutableState<String>): String = userEmail.value
internal fun readPassword(password: MutableState<String>): String = password.value
internal fun readApiKey(apiKey: MutableState<String>): String = apiKey.value
internal fun readAlbum(album: MutableState<String>): String = album.value
internal fun readAuthType(authType: MutableState<String>): String = authType.value
internal fun readAlbums(albums: MutableState<List<Album>>): List<Album> = albums.value
internal fun readTempImmich(tempImmich: MutableState<ImmichSource?>): ImmichSource? = tempImmich.value
internal fun readSelectedAlbum(selectedAlbum: MutableState<Album?>): Album? = selectedAlbum.value

internal fun setCheckingState(checkingState: MutableState<Boolean>, value: Boolean) {
    checkingState.value = value
}

internal fun setTempImmich(tempImmich: MutableState<ImmichSource?>, value: ImmichSource?) {
    tempImmich.value = value
}

internal fun setAlbums(albums: MutableState<List<Album>>, value: List<Album>) {
    albums.value = value
}

internal fun setSelectedAlbum(selectedAlbum: MutableState<Album?>, value: Album?) {
    selectedAlbum.value = value
}

internal fun setAlbum(album: MutableState<String>, value: String) {
    album.value = value
}

/**
 * The Immich page's form check: name, then URL, then port (a blank port is checked as the HTTP
 * default), each only after the one before passed; the flags record each result.
 */
internal fun validateInputs(
    context: Context,
    port: MutableState<String>,
    name: MutableState<String>,
    url: MutableState<String>,
    portValid: MutableState<Boolean>,
    urlValid: MutableState<Boolean>,
    nameValid: MutableState<Boolean>,
): Boolean {
    // A blank or whitespace-only port is checked as Protocol.HTTP's default port. The port state
    // itself stays as typed, so this substitute value is used only for the check.
    val checkedPort = port.value.ifBlank { Protocol.HTTP.defaultPort.toString() }
    // The port check runs inside the URL check, which runs inside the name check. A flag whose
    // check is not reached keeps its earlier value, and the return below still includes it in the
    // AND.
    nameValid.value = context.validateFileName(name.value, true) {
        urlValid.value = context.validateUrl(url.value, true) {
            portValid.value = context.validatePort(checkedPort, true)
        }
    }
    return nameValid.value && urlValid.value && portValid.value
}
