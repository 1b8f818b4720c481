/*
 * Shows a dialog that presents a share link for a remote source as a QR code. While the dialog is
 * in composition, the host window is marked FLAG_SECURE, and the flag is cleared when the dialog
 * leaves. One effect, keyed on the source, builds the link with ShareLinkEncoder and renders it to
 * a bitmap; the body shows a loading indicator until that bitmap state is set. A second effect
 * counts seconds down from thirty minutes, and every dismissal path calls onDismiss.
 */
package com.alpha.showcase.ui.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.view.WindowManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import coil3.compose.AsyncImage
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.ui.sourcelist.ShareLinkEncoder
import com.alpha.showcase.ui.view.LoadingIndicator
import com.alpha.showcase.utils.QRCodeGenerator
import remote.RemoteApi
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

/**
 * Source Share Dialog with QR Code
 */
@Composable
fun SourceShareDialog(source: RemoteApi, onDismiss: () -> Unit) {
  val context = LocalContext.current
  // The view's context is the route to the hosting Activity's window for the secure flag.
  val view = LocalView.current
  val scope = rememberCoroutineScope()
  
  // Prevent screenshots and screen recording
  DisposableEffect(Unit) {
    // If the context is not an Activity, the cast yields null, and the ?. chain then skips both
    // setting and clearing the flag.
    val activity = view.context as? Activity
    val window = activity?.window
    window?.setFlags(
      WindowManager.LayoutParams.FLAG_SECURE,
      WindowManager.LayoutParams.FLAG_SECURE
    )
    // The effect is keyed on Unit, so the flag is set once per dialog and cleared only when the
    // dialog leaves composition.
    onDispose {
      window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
  }
  
  // A null bitmap means the QR code is not ready yet; it picks the loading indicator over the
  // image.
  var bitmap by remember { mutableStateOf<Bitmap?>(null) }
  var shareData by remember { mutableStateOf<String?>(null) }
  // 30 * 60 gives 1800 seconds.
  var remainingSeconds by remember { mutableLongStateOf(30 * 60L) } // 30 minutes in seconds
  
  // Decode the source name for display
  val displayName = try {
    // Decoding can throw on a name that is not valid Base64, and the catch then shows the raw name
    // instead.
    Base64Codec.decode(source.name)
  } catch (e: Exception) {
    Timber.d(e, "Decode source name error: ${source.name}")
    source.name // Fall back to the raw name if decoding fails
  }
  
  // Generate share link and QR code
  LaunchedEffect(source) {
    // createShareLink may return null; then no QR code is generated, bitmap stays null, and the
    // loading indicator remains.
    val data = ShareLinkEncoder.createShareLink(source)
    shareData = data
    
    if (data != null) {
      // Generate QR code bitmap
      val deferredBitmap = scope.async {
        QRCodeGenerator.generateQRCode(data, size = 600)
      }
      // Setting bitmap triggers recomposition, which swaps the indicator for the image.
      bitmap = deferredBitmap.await()
    }
  }
  
  // Countdown timer - update every second with automatic cancellation
  LaunchedEffect(Unit) {
    // The loop ends at zero or when the effect is cancelled on leaving composition; from 1800,
    // that is 1800 one-second steps.
    while (isActive && remainingSeconds > 0) {
      delay(1000)
      remainingSeconds -= 1
    }
  }
  
  // Back press, an outside click and the confirm button all end in the same onDismiss callback.
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = {
      Button(onClick = onDismiss) {
      }
    },
    title = {
      Text(
        text = stringResource(ResourceIds.shareDialogTitle, displayName),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleLarge
      )
    },
    text = {
      Box(
        modifier = Modifier.fillMaxSize()
      ) {
        // The column is capped at 400dp and scrolls, so the QR code and hint stay reachable on
        // short screens.
        Column(
          modifier = Modifier
            .heightIn(max = 400.dp)
            .align(Alignment.Center)
            .verticalScroll(rememberScrollState())
            .padding(12.dp),
          verticalArrangement = Arrangement.spacedBy(12.dp),
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          Box(
            modifier = Modifier.padding(12.dp),
            contentAlignment = Alignment.Center
          ) {
            if (bitmap != null) {
              // fillMaxWidth with aspectRatio(1f) makes the image square at the column's width.
              AsyncImage(
                model = bitmap,
                contentDescription = displayName,
                modifier = Modifier
                  .fillMaxWidth()
                  .aspectRatio(1f)
                  .clip(RoundedCornerShape(12.dp))
              )
            } else {
              LoadingIndicator()
            }
          }
          // The hint sits under the QR code in a smaller, muted text style.
          Text(
            text = stringResource(ResourceIds.shareDialogHint),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
          )
        }
      }
    },
    properties = DialogProperties(
      dismissOnBackPress = true,
      dismissOnClickOutside = true,
      usePlatformDefaultWidth = false
    )
  )
}
