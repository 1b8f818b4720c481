package com.alpha.showcase.ui.play

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.alpha.showcase.DrawableIds
import com.alpha.showcase.ui.view.VideoView
import com.alpha.showcase.utils.createImageRequest
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date

/** The play screen's AI-generation hook (data, path, name), which PlayContent hands to the items that its mode shows. */
internal val LocalAIGenerateHook = compositionLocalOf<((Any, Any, Any) -> Unit)?> { null }

/**
 * One play item as the display modes show it: an image, a video, a live photo (an image with a
 * separate video) or a motion photo (a video embedded in the image file).
 *
 * [isActive] is true while the item is the one in view, and only then does video play. [mode] is
 * the showcase mode showing the item: the slide mode (0) fits the whole picture, the others fill
 * their cell. [onComplete] gets [data] once an image has loaded, or once a video, live photo or
 * motion photo has played to its end. Outside the style preview's edit mode, the item offers the
 * AI Generate button when the play screen hands it a hook.
 */
@Composable
fun PagerItem(
    modifier: Modifier = Modifier,
    data: Any,
    isVisible: Boolean = true,
    isActive: Boolean = true,
    mode: Int = 0,
    editMode: Boolean = false,
    showMetadata: Boolean = false,
    onComplete: (Any) -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val contentScale = if (mode == 0) ContentScale.Fit else ContentScale.Crop
    // Live and motion photos show their still image until they play, and again after.
    val showImg = remember(data) { mutableStateOf(false) }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        when {
            data is LivePhoto -> {
                AsyncImage(
                    model = createImageRequest(context, data.image),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = contentScale,
                )
                if (isActive && !editMode && !showImg.value) {
                    VideoView(
                        data = data.video,
                        active = isActive,
                        onPlayFinished = {
                            scope.launch { completeLivePhotoReveal(onComplete, data, showImg) }
                        },
                    )
                }
            }

            data is MotionPhoto -> {
                AsyncImage(
                    model = createImageRequest(context, data.file),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = contentScale,
                )
                if (isActive && !editMode && !showImg.value) {
                    VideoView(
                        data = data,
                        active = isActive,
                        onPlayFinished = {
                            scope.launch { completeMotionPhotoReveal(onComplete, data, showImg) }
                        },
                    )
                }
            }

            data.isVideoItem() -> {
                VideoView(
                    data = data,
                    firstLaunch = isVisible,
                    active = isActive && !editMode,
                    onPlayFinished = { onComplete(data) },
                    // A video that cannot play still hands over, after a short wait.
                    onError = { scope.launch { completeVideoAfterDelay({ onComplete(data) }, data) } },
                )
            }

            else -> {
                AsyncImage(
                    model = createImageRequest(context, data),
                    contentDescription = data.media.displayName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = contentScale,
                    onSuccess = { onComplete(data) },
                )
            }
        }

        val aiGenerate = LocalAIGenerateHook.current
        if (aiGenerate != null && !editMode) {
            IconButton(
                onClick = { aiGenerate(data, data.media.mediaUrl, data.media.displayName) },
                modifier = Modifier.align(Alignment.TopEnd).padding(16.dp),
            ) {
                Icon(
                    painterResource(DrawableIds.aiGenerateIcon),
                    "AI Generate",
                    Modifier.size(24.dp),
                    Color.Unspecified,
                )
            }
        }

        AnimatedVisibility(
            visible = showMetadata,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(24.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            val media = data.media
            Column(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
                    .padding(12.dp)
            ) {
                Text(media.displayName, color = Color.White, style = MaterialTheme.typography.titleMedium)
                media.mediaModTime?.takeIf { it > 0 }?.let {
                    Text(
                        DateFormat.getDateTimeInstance().format(Date(it)),
                        color = Color.White,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
