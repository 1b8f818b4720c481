/*
 * Validates the Immich form and, when it passes, packs the fields into an ImmichSource that is
 * handed to onSaveClick. validateInputs receives the port, name and url holders together with
 * their valid flags. When it returns false, nothing is built or saved. Fields are encoded as in
 * the connection test: the name is Base64-encoded, the password encrypted, and the port defaults
 * to 2283.
 */
package com.alpha.showcase.ui.add

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alpha.networkfile.storage.external.ImmichSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.PasswordEncryptor

class ImmichSaveAction(private val onSaveClick: suspend (ImmichSource) -> Unit,
    private val context: Context,
    private val port: MutableState<String>, private val name: MutableState<String>
    , private val url: MutableState<String>, private val portValid: MutableState<Boolean>
    , private val urlValid: MutableState<Boolean>, private val nameValid: MutableState<Boolean>
    , private val useremail: MutableState<String>, private val password: MutableState<String>
    , private val apiKey: MutableState<String>, private val album: MutableState<String>
    , private val authType:MutableState<String> ){

    suspend operator fun invoke(){
        if (validateInputs(context, port, name, url, portValid, urlValid, nameValid)) {

            val Name = Base64Codec.encode(readName(name))
            val Url = readUrl(url)
            val Port = readPort(port).toIntOrNull() ?: 2283
            val UserEmail = readUserEmail(useremail)
            val Password = PasswordEncryptor.encrypt(readPassword(password))
            val ApiKey = readApiKey(apiKey)
            val Album = readAlbum(album)
            val authType = readAuthType(authType)

            // Named arguments tie each value to its parameter, since the auth and credential
            // strings all share one type.
            val immichSourceConfig = ImmichSource(
                name = Name,
                url = Url,
                port = Port,
                authType = authType,
                apiKey = ApiKey,
                user = UserEmail,
                password = Password,
                album = Album
            )

            // Any exception from onSaveClick reaches the caller, because no checking state or
            // toast is handled here.
            onSaveClick(immichSourceConfig)
        }

    }

}
