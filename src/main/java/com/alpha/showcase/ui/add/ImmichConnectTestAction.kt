/*
 * Runs a connection test for an Immich source using the form's state holders. It snapshots the
 * form into an ImmichSource stored in tempImmich. If albums are already loaded, it hands that
 * source to onTestClick; otherwise it fetches the album list by API key or by bearer login. It
 * then matches the typed album name against the list and writes the result into selectedAlbum and
 * album. checkingState is raised for the run and lowered on completion, on a caught error and on
 * cancellation.
 */
package com.alpha.showcase.ui.add

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alpha.networkfile.storage.external.ImmichSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.showcase.repo.immich.Album
import com.alpha.showcase.repo.immich.ImmichApi
import com.alpha.showcase.repo.immich.LoginRequest
import com.alpha.showcase.utils.ErrorMessageResolver
import com.alpha.showcase.utils.ToastHelper
import kotlin.coroutines.cancellation.CancellationException

class ImmichConnectTestAction(private val onTestClick: suspend (ImmichSource) -> Unit, private val context: Context
    , private val checkingState: MutableState<Boolean>, private val name: MutableState<String>
    , private val url: MutableState<String>, private val port: MutableState<String>
    , private val useremail: MutableState<String>, private val password: MutableState<String>
    , private val apiKey: MutableState<String>, private val album: MutableState<String>
    , private val authType:MutableState<String>, private val tempImmich: MutableState<ImmichSource?>
    , private val albums :MutableState<List<Album>>
    , private val selectedAlbum: MutableState<Album?>){

    suspend operator fun invoke(){
        setCheckingState(checkingState, true)
        // The stored name is Base64-encoded and the stored password encrypted, but the bearer
        // login below reads the password as typed.
        val Name = Base64Codec.encode(readName(name))
        val Url = readUrl(url)
        // A port that does not parse as an integer, such as an empty field or "abc", falls back to
        // 2283.
        val Port = readPort(port).toIntOrNull() ?: 2283
        val UserEmail = readUserEmail(useremail)
        val Password = PasswordEncryptor.encrypt(readPassword(password))
        val ApiKey = readApiKey(apiKey)
        val Album = readAlbum(album)
        val authType = readAuthType(authType)

        val tempImmich = ImmichSource(Name, Url, Port, authType, ApiKey, UserEmail, Password, Album)
        setTempImmich(this.tempImmich, tempImmich)

        setCheckingState( checkingState, true)
        try {
            val url: String = readUrl(url)
            val api = ImmichApi.create(url)

            if (readAlbums(albums).isNotEmpty()) {
                onTestClick(readTempImmich(this.tempImmich)!!)
            } else {
                // A local authType string shadows the property, so the state holder is reached
                // through this.authType. Only the exact values API_KEY and BEARER trigger a fetch.
                if (readAuthType(this.authType) == "API_KEY") {
                    val apiKey = readApiKey(apiKey)
                    val fetchAlbum = api.getAlbumsByApiKey(apiKey)
                    if (fetchAlbum != null) {
                        setAlbums(albums, fetchAlbum)
                    }
                }

                if (readAuthType(this.authType) == "BEARER") {
                    val userName = readUserEmail(useremail)
                    val password = readPassword(password)

                    val loginRequest = LoginRequest(userName, password)
                    val token = api.login(loginRequest)?.accessToken
                    if (token != null) {
                        // The token is sent with a "Bearer " prefix. Only this path shows a
                        // success toast; the API key path fills albums silently.
                        val accessToken = "Bearer $token"
                        val fetchAlbum = api.getAlbums(accessToken)

                        if (fetchAlbum != null) {
                            setAlbums(albums, fetchAlbum)
                            ToastHelper.showToast(context, "Connect Success, select album now available")
                        }
                    }
                }
            }

            // If no album's name equals the typed text, selectedAlbum becomes null and album is
            // cleared to "". For example, typing Trips keeps it only when a fetched album is named
            // Trips.
            val currentAlbum = readAlbums(albums).find { it.albumName == readAlbum(album) }
            setSelectedAlbum(selectedAlbum, currentAlbum)
            setAlbum(album, readSelectedAlbum(selectedAlbum)?.albumName ?: "")

        } catch (e: CancellationException) {
            // Cancellation skips the final reset below, so the flag is lowered here before
            // rethrowing, which lets the coroutine cancel normally.
            setCheckingState( checkingState, false)
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Other failures are shown as a toast and fall through to the reset, so the method
            // returns normally.
            ToastHelper.showToast(context, ErrorMessageResolver.getErrorMessage(context, e))
        }
        setCheckingState( checkingState, false)
    }
}
