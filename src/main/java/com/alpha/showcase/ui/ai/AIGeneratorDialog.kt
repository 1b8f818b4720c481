/*
 * Shows a dialog that restyles one image through AIImageGeneratorViewModel. On entry it loads the
 * device id and the style list, the user picks a style chip and generates, and each Success value
 * of the view model's uiState is both drawn and written to the generated-images store on the IO
 * dispatcher. The chosen style key lives only in this composable, while the request state lives in
 * the view model. close resets that state, so a later opening does not begin from an old result.
 * The holders of AIGeneratorDialogSingletons supply the icons, the button labels and the loading
 * overlay.
 */
package com.alpha.showcase.ui.ai

import android.content.Context
import android.content.Intent
import android.util.Base64
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.alpha.showcase.repo.GeneratedImageRepository
import com.alpha.showcase.repo.database.entity.GeneratedImage
import com.alpha.showcase.track.AIGenerateResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Restyles the picked image with one of the server's AI styles: the styles load (under the
 * overlay of [AIGeneratorDialogSingletons]), one is chosen and generated; the result is shown,
 * kept in the generated-images gallery and can be shared by its URL.
 */
@Composable
fun AIGeneratorDialog(event: AIGeneratorEvent, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // viewModel() is scoped to the surrounding owner, not to the dialog, so the instance and its
    // uiState outlive a close; that is why close calls resetState before onDismiss.
    val viewModel: AIImageGeneratorViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()
    // Starts at null each time the dialog enters composition, so the generate button stays
    // disabled until a chip is tapped.
    var selectedKey by remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so it runs once per entry into composition; loadDeviceId is called before
    // loadStyles in the same coroutine.
    LaunchedEffect(Unit) {
        viewModel.loadDeviceId(context)
        viewModel.loadStyles()
    }
    // Restarts on every new uiState value, so each distinct Success is saved once; the other
    // states pass through with no effect.
    LaunchedEffect(uiState) {
        (uiState as? GenerateUiState.Success)?.let { saveToGallery(context, event, it.response) }
    }
    val close = {
        viewModel.resetState()
        onDismiss()
    }
    val holders = AIGeneratorDialogSingletons
    Dialog(onDismissRequest = close, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Surface(Modifier.fillMaxWidth(0.9f), shape = RoundedCornerShape(16.dp)) {
                Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            event.imageName, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium,
                            maxLines = 1, overflow = TextOverflow.Ellipsis
                        )
                        @Suppress("UNCHECKED_CAST")
                        IconButton(onClick = close, content = holders.closeIconLambda as @Composable () -> Unit)
                    }
                    val state = uiState
                    val response = (state as? GenerateUiState.Success)?.response
                    // The model is picked in this order: the result's URL, then its Base64 bytes
                    // decoded, then the original event.imageData. Before any result, the picked
                    // image itself is shown.
                    AsyncImage(
                        model = response?.let { it.imageUrl ?: it.imageBase64?.let { b -> Base64.decode(b, Base64.DEFAULT) } }
                            ?: event.imageData,
                        contentDescription = response?.styleName ?: event.imageName,
                        modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp),
                        contentScale = ContentScale.Fit
                    )
                    // There are three cases: a result with a URL gets a share button, no result
                    // yet shows the style chips, and a result carrying only bytes shows neither.
                    if (response?.imageUrl != null) {
                        Button(onClick = { share(context, response.imageUrl) }, content = rowSlot(holders.iconButtonLambda))
                    } else if (response == null) {
                        // Read here, where uiState's changes recompose, so the row takes the loaded styles.
                        val styles = viewModel.styles
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            items(styles, key = { it.styleKey }) { style ->
                                FilterChip(
                                    selected = style.styleKey == selectedKey,
                                    onClick = { selectedKey = style.styleKey },
                                    label = { Text(style.styleName) }
                                )
                            }
                        }
                    }
                    if (state is GenerateUiState.Error) {
                        Text(state.message, color = MaterialTheme.colorScheme.error)
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)) {
                        TextButton(onClick = close, content = rowSlot(holders.plainButtonTextLambda))
                        // Enabled only with a chosen style, no request running and no result
                        // shown; while Generating, the label holder switches to the progress one.
                        Button(
                            onClick = { selectedKey?.let { viewModel.generateImage(event.imageData, it) } },
                            enabled = selectedKey != null && state !is GenerateUiState.Generating && response == null,
                            content = rowSlot(
                                if (state is GenerateUiState.Generating) holders.progressButtonLambda else holders.styledButtonLambda
                            )
                        )
                    }
                }
            }
            // Drawn after the Surface inside the same Box, so the overlay sits on top of the card
            // while uiState is Loading.
            AnimatedVisibility(
                visible = uiState is GenerateUiState.Loading, enter = fadeIn(), exit = fadeOut(),
                content = { (holders.animatedVisibilityLambda as ComposableLambda).invoke(this, currentComposer, 0) }
            )
        }
    }
}

/**
 * Wraps a holder as a RowScope slot by invoking it with this scope and the current composer.
 */
private fun rowSlot(holder: Function3<RowScope, *, *, *>): @Composable RowScope.() -> Unit =
    { (holder as ComposableLambda).invoke(this, currentComposer, 0) }

private fun share(context: Context, url: String) {
    // Sends the URL as plain text; FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context
    // that is not an Activity.
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Keeps a generated image in the gallery: its bytes in a file where the reply carries them. */
private suspend fun saveToGallery(context: Context, event: AIGeneratorEvent, response: AIGenerateResponse) = withContext(Dispatchers.IO) {
    // Any failure in decoding, writing or storing is logged and dropped, so a save error never
    // reaches the dialog.
    try {
        val file = response.imageBase64?.let {
            // A file is written only when the reply carries Base64 bytes, under the app's private
            // files dir with a millisecond timestamp in its name. A reply with only a URL leaves
            // file null, and only the URL is kept.
            File(context.filesDir, "ai_generated_${System.currentTimeMillis()}.jpg").apply {
                writeBytes(Base64.decode(it, Base64.DEFAULT))
            }
        }
        // A new repository is built from the context for each save, and null style key or name is
        // stored as an empty string.
        GeneratedImageRepository(context).saveImage(
            GeneratedImage(
                originalImagePath = event.imagePath,
                originalImageName = event.imageName,
                generatedImagePath = file?.absolutePath ?: "",
                generatedImageUrl = response.imageUrl,
                styleKey = response.styleKey ?: "",
                styleName = response.styleName ?: "",
                styleId = response.styleId,
                processingTimeMs = response.processingTimeMs
            )
        )
    } catch (e: Exception) {
        Timber.e(e, "Failed to save generated image")
    }
}
