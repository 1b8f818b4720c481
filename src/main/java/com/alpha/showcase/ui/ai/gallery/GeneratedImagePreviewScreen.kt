/*
 * Shows one stored generated image full screen. On entry it initializes GeneratedImagesViewModel
 * and looks the row up by imageId. The row is held in local state that stays null until found;
 * until then nothing is drawn and every menu action does nothing. The menu copies the image into
 * MediaStore, shares it (the URL as text, or the file through its new album entry), or deletes the
 * row and goes back. PreviewIcon and PreviewText are public so the holders of
 * GeneratedImagePreviewSingletons can draw through them.
 */
package com.alpha.showcase.ui.ai.gallery

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.alpha.showcase.repo.database.entity.GeneratedImage
import com.alpha.showcase.utils.ToastHelper
import java.io.File
import timber.log.Timber

/**
 * One generated image, full screen, under a bar with back and a menu: save to the album, share,
 * delete (which also leaves the screen). The bar's icons and the menu's labels are the holders of
 * [GeneratedImagePreviewSingletons].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GeneratedImagePreviewScreen(imageId: Long, onBack: () -> Unit) {
    val context = LocalContext.current
    val viewModel: GeneratedImagesViewModel = viewModel()
    var image by remember { mutableStateOf<GeneratedImage?>(null) }
    var menuExpanded by remember { mutableStateOf(false) }
    // Keyed on imageId, so a new id reruns both calls; initialize runs before findImage in the
    // same coroutine.
    LaunchedEffect(imageId) {
        viewModel.initialize(context)
        image = viewModel.findImage(imageId)
    }
    val holders = GeneratedImagePreviewSingletons.INSTANCE
    Scaffold(topBar = {
        TopAppBar(
            title = slot(holders.emptyLambda),
            navigationIcon = { IconButton(onClick = onBack, content = slot(holders.backIconLambda)) },
            actions = {
                IconButton(onClick = { menuExpanded = true }, content = slot(holders.moreIconLambda))
                DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                    DropdownMenuItem(
                        text = slot(holders.saveTextLambda), leadingIcon = slot(holders.unlabeledIconLambda),
                        onClick = { menuExpanded = false; image?.let { saveToAlbum(context, it) } }
                    )
                    DropdownMenuItem(
                        text = slot(holders.shareTextLambda), leadingIcon = slot(holders.altIconLambda),
                        onClick = { menuExpanded = false; image?.let { share(context, it) } }
                    )
                    // onBack is called as soon as deleteImage returns, so the screen leaves right
                    // after the delete is issued.
                    DropdownMenuItem(
                        text = slot(holders.deleteTextLambda), leadingIcon = slot(holders.tintedIconLambda),
                        onClick = { menuExpanded = false; image?.let { viewModel.deleteImage(it); onBack() } }
                    )
                }
            }
        )
    }) { padding ->
        image?.let {
            // Prefers the local file when one exists at generatedImagePath; otherwise it loads
            // generatedImageUrl.
            AsyncImage(
                model = File(it.generatedImagePath).takeIf { file -> file.isFile } ?: it.generatedImageUrl,
                contentDescription = it.styleName,
                modifier = Modifier.fillMaxSize().padding(padding),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/** Icon for the Java holders, which cannot call material3's Icon (its JVM name is mangled). */
@Composable
fun PreviewIcon(icon: ImageVector, description: String?, error: Boolean) {
    // error switches the tint to the theme's error color; otherwise it keeps the surrounding
    // content color.
    Icon(icon, description, tint = if (error) MaterialTheme.colorScheme.error else LocalContentColor.current)
}

/** Text for the Java holders, as [PreviewIcon]. */
@Composable
fun PreviewText(text: String, error: Boolean) {
    if (error) Text(text, color = MaterialTheme.colorScheme.error) else Text(text)
}

/**
 * Casts a holder to a plain composable slot without a type check.
 */
@Suppress("UNCHECKED_CAST")
private fun slot(holder: Function2<*, *, *>) = holder as @Composable () -> Unit

/** Copies the image file into the device's picture album; null, after telling the user, when it could not. */
private fun saveToAlbum(context: Context, image: GeneratedImage): String? {
    // insertImage throws when the file cannot be read, so both an exception and a null return end
    // up as null here.
    val uri = try {
        MediaStore.Images.Media.insertImage(context.contentResolver, image.generatedImagePath, image.styleName, null)
    } catch (e: Exception) {
        Timber.d(e, "Failed to save generated image")
        null
    }
    // The toast is shown here, so a caller such as share only has to stop on null.
    if (uri == null) ToastHelper.showToast(context, "Could not save image")
    return uri
}

/** Shares the image's URL where it has one, else the image itself through the album. */
private fun share(context: Context, image: GeneratedImage) {
    val intent = Intent(Intent.ACTION_SEND)
    val url = image.generatedImageUrl
    // A URL is shared as text. Without one, the image is first copied into the album and the
    // returned content URI is sent as a stream, so sharing such an image also saves it.
    if (url != null) {
        intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
    } else {
        // Returns without opening the chooser when the album copy fails.
        val uri = saveToAlbum(context, image) ?: return
        intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))
    }
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
