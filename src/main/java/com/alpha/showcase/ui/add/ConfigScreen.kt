/*
 * Builds the screen for adding or editing a storage source: a top bar titled from the source type,
 * and a content area that picks a config page by numeric type code. ConfigContent builds four
 * suspend callbacks over the shared SourceViewModel (test, save, OAuth link and path listing) and
 * passes them to the chosen page. Each callback shows a toast for its outcome. In edit mode,
 * saving deletes the old entry before adding the new one; a finished save sets RESULT_OK on the
 * hosting Activity and finishes it. OAuth linking opens the authorization URL in a Custom Tab
 * through openLink.
 */
package com.alpha.showcase.ui.add

import android.app.Activity
import android.content.Context
import android.content.res.Configuration

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.lifecycle.viewmodel.compose.viewModel

import com.alpha.networkfile.rclone.RcloneResult
import com.alpha.networkfile.storage.drive.RDropBox
import com.alpha.networkfile.storage.drive.RGoogleDrive
import com.alpha.networkfile.storage.drive.RGooglePhotos
import com.alpha.networkfile.storage.drive.ROneDrive
import com.alpha.networkfile.storage.external.AlbumSource
import com.alpha.networkfile.storage.external.GitHubSource
import com.alpha.networkfile.storage.external.GiteeSource
import com.alpha.networkfile.storage.external.ImmichSource
import com.alpha.networkfile.storage.external.PexelsSource
import com.alpha.networkfile.storage.external.RssSource
import com.alpha.networkfile.storage.external.S3Source
import com.alpha.networkfile.storage.external.TMDBSource
import com.alpha.networkfile.storage.external.UnSplashSource
import com.alpha.networkfile.storage.external.WeiboSource
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.networkfile.storage.remote.OAuthRcloneApi
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.storage.remote.WebDav
import com.alpha.showcase.R
import com.alpha.showcase.ui.sourcelist.SourceViewModel
import com.alpha.showcase.utils.EventTracker
import com.alpha.showcase.utils.DeviceInfo
import com.alpha.showcase.utils.ToastHelper

import sources.sourceTypeOf

import remote.RemoteApi

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfigScreenTitle(type: Int, editMode: Boolean = false) {
    // The title joins three parts with spaces: the edit or add string (chosen by editMode), the
    // typeName that sourceTypeOf gives for the type code, and the source string.
    val title = "${
        if (editMode) stringResource(id = R.string.edit) else stringResource(id = R.string.add)
    } ${sourceTypeOf(type).typeName} ${stringResource(id = R.string.source)}"

    // The back button dereferences this owner with !!, so the title must be composed under an
    // OnBackPressedDispatcherOwner.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current
    val configuration = LocalConfiguration.current
    val context = LocalContext.current

    // In portrait on a device that DeviceInfo does not report as a tablet, the bar is primary and
    // its title and icon are onPrimary. Otherwise the two colors swap. appBarColor is the content
    // color despite its name.
    val appBarColor = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        && !DeviceInfo.isIpadAndTablet(context)
    ) MaterialTheme.colorScheme.onPrimary
    else MaterialTheme.colorScheme.primary

    val textColor = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        && !DeviceInfo.isIpadAndTablet(context)
    ) MaterialTheme.colorScheme.primary
    else MaterialTheme.colorScheme.onPrimary

    Column(modifier = Modifier.fillMaxWidth()) {
        // The container takes textColor, so the two vals are used the other way round from their
        // names.
        val colors = TopAppBarDefaults.topAppBarColors(
            containerColor = textColor,
        )
        TopAppBar(
            title = {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(10.dp),
                    color = appBarColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = { backPressedDispatcher!!.onBackPressedDispatcher.onBackPressed() },
                    modifier = Modifier
                        .padding(10.dp)
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "back",
                        tint = appBarColor,
                    )
                }
            },
            colors = colors,
        )
    }
}

/**
 * type selects which config page is shown. A non-null editRemote switches every callback into edit
 * mode and pre-fills the page. The default -1 matches no page.
 */
@Composable
fun ConfigContent(
    type: Int = -1,
    editRemote: RemoteApi? = null,
    viewModel: SourceViewModel = viewModel(),
) {
    val context = LocalContext.current

    /* 编辑模式：非空 */
    val editMode = editRemote != null

    // Remembered across recompositions and read through the state delegate, so onSaveClick sees
    // the current value even though processing is not one of its remember keys.
    var processing by remember { mutableStateOf(false) }

    // checkDuplicateName returning true means the name is free, going by how every branch here
    // treats it. Only in add mode is a taken name refused before testing; in edit mode the test
    // always runs. The lambda is rebuilt when viewModel, editMode or context change.
    val onTestClick = remember<suspend (RemoteApi) -> Result<Any>>(viewModel, editMode, context) {
        { remoteApi ->
            if (!viewModel.checkDuplicateName(remoteApi.name) && !editMode) {
                ToastHelper.showToast(
                    context, context.resources.getString(R.string.name_unavailable)
                )
                Result.failure(Exception(context.resources.getString(R.string.name_unavailable)))
            } else {
                // Any RcloneResult other than Success becomes Result.failure carrying the
                // test_failed message, so pages only see a Kotlin Result.
                val response = viewModel.testRemote(remoteApi)
                if (response is RcloneResult.Success) {
                    ToastHelper.showToast(
                        context, context.resources.getString(R.string.test_success)
                    )
                    // The check narrows the response to RcloneResult.Success, and the !!
                    // throws if the success carries null data.
                    Result.success(response.data!!)
                } else {
                    ToastHelper.showToast(
                        context, context.resources.getString(R.string.test_failed)
                    )
                    Result.failure(Exception(context.resources.getString(R.string.test_failed)))
                }
            }
        }
    }

    // The shadowing val below decides both whether an old entry is deleted and which success toast
    // is shown.
    val onSaveClick = remember<suspend (RemoteApi) -> Unit>(editRemote, viewModel, type, context) {
        { remoteApi ->
            // a save that is still running swallows further clicks
            if (!processing) {
                processing = true

                // A rename onto a name that another source holds is refused before the edited entry
                // is removed: editRemote is then null here, so the name check below refuses it.
                val editRemote = editRemote?.takeIf { it.name == remoteApi.name || viewModel.checkDuplicateName(remoteApi.name) }
                // Example, editing "a" without renaming: editRemote is kept, deleteSource removes
                // "a", and "a" is then free, so the save goes ahead. Adding a new source:
                // editRemote is null, the elvis gives true, and only the name check counts. If
                // deleteSource returns false, the name_unavailable toast is shown.
                if ((editRemote?.let { viewModel.deleteSource(it) } ?: true) &&
                    viewModel.checkDuplicateName(remoteApi.name)
                ) {
                    // When addSourceList returns false, no toast is shown and the screen stays
                    // open with processing reset below.
                    val saveFinished = viewModel.addSourceList(remoteApi)
                    if (saveFinished) {
                        // The same ADD_SOURCE event is logged for both adds and updates, tagged
                        // with the type name.
                        EventTracker.logEvent("ADD_SOURCE", mapOf("type" to sourceTypeOf(type).typeName))

                        // editRemote here is the shadowed local, which is null for a new source,
                        // so a new source gets add_success and an edit gets update_success.
                        ToastHelper.showToast(
                            context,
                            context.resources.getString(
                                if (editRemote == null) R.string.add_success else R.string.update_success
                            )
                        )

                        // The cast requires the composition's context to be an Activity. RESULT_OK
                        // is set before finish so the starting activity receives it.
                        val activity = (context as Activity)
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                } else {
                    ToastHelper.showToast(
                        context, context.resources.getString(R.string.name_unavailable)
                    )
                }
                // Cleared after every path through the save, including a refused name, so the next
                // click is handled.
                processing = false
            }
        }
    }

    /**
     * i,OAuthRcloneApi
     * o, OAuthRcloneApi?
     */
    val onLinkClick = remember<suspend (OAuthRcloneApi) -> OAuthRcloneApi?>(viewModel, context) {
        { remoteApi ->
            if (viewModel.checkDuplicateName(remoteApi.name)) {
                // The name must be free before linking starts. The whole link, including waiting
                // for the user in the browser, is limited to 60_000 ms (60 seconds). On timeout,
                // withTimeout cancels linkOAuth and the catch returns null with a link_failed
                // toast.
                try {
                    withTimeout(60_000L) {
                        // linkOAuth calls back with the authorization URL to open and returns the
                        // linked api, or null when linking yields none.
                        val api: OAuthRcloneApi? = viewModel.linkOAuth(remoteApi) { openUrl ->
                            openLink(context, openUrl)
                        }
                        // A non-null api shows test_success and a null one shows test_failed. In
                        // both cases api is the value of withTimeout.
                        api?.let {
                            ToastHelper.showToast(context, context.resources.getString(R.string.test_success))
                        } ?: run {
                            ToastHelper.showToast(context, context.resources.getString(R.string.test_failed))
                        }
                        api
                    }
                } catch (e: TimeoutCancellationException) {
                    ToastHelper.showToast(context, context.resources.getString(R.string.link_failed))
                    null
                }
            } else {
                ToastHelper.showToast(context, context.resources.getString(R.string.name_unavailable))
                null
            }
        }
    }

    // Lists the entries under pathName for the path picker of the OAuth pages. Success data is
    // cast unchecked to List<Any>; any failure carries the test_failed message.
    val onSelectPath = remember<suspend (RemotePathProvider, String) -> Result<List<Any>>>(viewModel, context) {
        { remoteApi, pathName ->
            val result = viewModel.getFilesItemList(remoteApi, pathName)
            if (result is RcloneResult.Success) {
                @Suppress("UNCHECKED_CAST")
                Result.success(result.data as List<Any>)
            } else {
                Result.failure(Exception(context.resources.getString(R.string.test_failed)))
            }
        }
    }

    // Codes 1 to 8 are network and cloud drives; codes 101 to 110 are online sources. Each branch
    // casts editRemote to the type that page expects. A null passes through as null, but a remote
    // of another class throws ClassCastException, so editRemote must match type. The SMB page gets
    // a test callback whose success value is mapped to Unit.
    when (type) {
        /* 网络文件存储资源 */
        1 -> SmbConfigPage(
            smb = editRemote as Smb?,
            onTestClick = { onTestClick(it).map { } },
            onSaveClick = onSaveClick
        )

        // FTP, SFTP and WebDAV take the shared test and save callbacks unchanged, so they receive
        // Result<Any>.
        2 -> FtpConfigPage(
            existingFtp = editRemote as Ftp?,
            onTestClick = onTestClick,
            onSaveClick = onSaveClick
        )

        3 -> SftpConfigPage(
            remoteApi = editRemote as Sftp?,
            onTest = onTestClick,
            onSave = onSaveClick
        )

        4 -> WebdavConfigPage(
            remoteApi = editRemote as WebDav?,
            onTest = onTestClick,
            onSave = onSaveClick
        )

        // The Google Photos and OneDrive pages also get the OAuth link and path-listing callbacks,
        // since their accounts are linked rather than typed in.
        8 -> RGPhotosConfigPage(
            remoteApi = editRemote as RGooglePhotos?,
            onTest = onTestClick,
            onSave = onSaveClick,
            onLinkAccount = onLinkClick,
            onSelectPath = onSelectPath
        )

        6 -> ROneDriveConfigPage(
            remoteApi = editRemote as ROneDrive?,
            onTest = onTestClick,
            onSave = onSaveClick,
            onLinkAccount = onLinkClick,
            onSelectPath = onSelectPath
        )

        // The Dropbox page reads a test or listing result as a list of files.
        7 -> @Suppress("UNCHECKED_CAST") RDropboxConfigPage(
            remote = editRemote as RDropBox?,
            onTestClick = { onTestClick(it) as Result<List<NetworkFile>> },
            onSaveClick = onSaveClick,
            onLinkClick = onLinkClick,
            onSelectPath = { remote, path -> onSelectPath(remote, path) as Result<List<NetworkFile>> }
        )

        // The Drive page, like Dropbox, reads a listing as a list of files.
        5 -> @Suppress("UNCHECKED_CAST") RGDriveConfigPage(
            drive = editRemote as RGoogleDrive?,
            onTestClick = onTestClick,
            onSaveClick = onSaveClick,
            onLinkClick = onLinkClick,
            onSelectPath = { remote, path -> onSelectPath(remote, path) as Result<List<NetworkFile>> }
        )

        /* 经典网络资源 */

        104 -> GiteeConfigPage(
            source = editRemote as GiteeSource?,
            onTestClick = { onTestClick(it) },
            onSaveClick = onSaveClick,
        )

        // The Gitee, Weibo, TMDB, Pexels and Unsplash pages get onTestClick wrapped in a new
        // lambda, while RSS, Immich, GitHub, S3 and album pass it directly.
        107 -> WeiboConfigPage(
            config = editRemote as WeiboSource?,
            onTestClick = { onTestClick(it) },
            onSaveClick = onSaveClick,
        )

        101 -> TMDBConfigPage(
            source = editRemote as TMDBSource?,
            onTestClick = { onTestClick(it) },
            onSaveClick = onSaveClick
        )

        105 -> PexelsConfigPage(
            source = editRemote as PexelsSource?,
            onTestClick = { onTestClick(it) },
            onSaveClick = onSaveClick
        )

        110 -> RssConfigPage(
            remoteApi = editRemote as RssSource?,
            onTest = onTestClick,
            onSave = onSaveClick
        )

        106 -> ImmichConfigPage(
            immichSource = editRemote as ImmichSource?,
            onTestClick = onTestClick,
            onSaveClick = onSaveClick
        )

        102 -> GithubConfigPage(
            remoteApi = editRemote as GitHubSource?,
            onTest = onTestClick,
            onSave = onSaveClick
        )

        109 -> S3ConfigPage(
            remoteApi = editRemote as S3Source?,
            onTest = onTestClick,
            onSave = onSaveClick
        )

        108 -> AlbumConfigPage(
            remoteApi = editRemote as AlbumSource?,
            onTest = onTestClick,
            onSave = onSaveClick
        )

        // Any code not listed, including the default -1, reaches the else branch, which shows
        // unsupported_type and composes no page.
        103 -> UnsplashConfigPage(
            source = editRemote as UnSplashSource?,
            onTestClick = { onTestClick(it) },
            onSaveClick = onSaveClick
        )
        else -> ToastHelper.showToast(
            context,
            stringResource(id = R.string.unsupported_type),
        )
    }
}

/**
 * A null url shows link_failed. An exception raised while launching the tab is printed and also
 * shows link_failed.
 */
private fun openLink(context: Context, url: String?) {
    // The try covers both the launch and the null case, so either path ends in at most one
    // link_failed toast.
    try {
        url?.let {
            // A default Custom Tab with no options set opens the URL after it is converted to a
            // Uri.
            val customTabsIntent = CustomTabsIntent
                .Builder()
                .build()
            customTabsIntent.launchUrl(
                context,
                url.toUri()
            )
        } ?: showErrorToast(context)
    } catch (e: Exception) {
        // The exception is only printed. The caller of openLink sees no failure, since linkOAuth
        // goes on waiting until its own result or the timeout.
        e.printStackTrace()
        showErrorToast(context)
    }
}

/**
 * Shared by the null-URL and launch-failure paths of openLink, so both show the same link_failed
 * message.
 */
private fun showErrorToast(context: Context) {
    ToastHelper.showToast(context, context.resources.getString(R.string.link_failed))
}
