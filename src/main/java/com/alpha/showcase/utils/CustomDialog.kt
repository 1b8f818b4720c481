/*
 * Builds two Material 3 alert dialogs in Compose: one collects a feedback title and body and hands
 * them to a callback, the other shows an optional text line above a QR code image generated from a
 * string. Button labels, placeholders and the loading indicator come from CustomDialogSingletons
 * lambdas. The caller controls visibility by drawing or removing each dialog and reacting to
 * onDismiss.
 */
package com.alpha.showcase.utils

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import coil3.compose.AsyncImage
import com.alpha.showcase.ui.add.TextWithHyperlink
import kotlinx.coroutines.async

/**
 * Shows a two-field feedback form, and the parent must stop drawing it when onDismiss fires.
 */
@Composable
fun FeedbackDialog(
    onSubmit: (title: String, content: String) -> Unit = { _, _ -> },
    onDismiss: () -> Unit = {}
) {
    // Field texts start empty on each new entry into composition and are not kept across
    // configuration changes, since remember rather than rememberSaveable holds them.
    var titleState by remember { mutableStateOf("") }
    var contentState by remember { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = {
                if (titleState.isNotBlank()) {
                    // Submit happens only when the title holds a non-whitespace character, and the
                    // body may be empty. With a title of "  " nothing is called and the dialog
                    // stays open.
                    onSubmit(titleState, contentState)
                    // onDismiss runs after onSubmit, so the parent receives the values before it
                    // is told to close.
                    onDismiss()
                }
            }) {
                CustomDialogSingletons.confirmButtonLambda()
            }
        },
        dismissButton = {
            Button(onClick = { onDismiss() }) {
                CustomDialogSingletons.cancelButtonLambda()
            }
        },
        title = {
            CustomDialogSingletons.contentTextLambda()
        },
        text = {
            Column(
                modifier = Modifier
                    .widthIn(min = 200.dp, max = 300.dp)
                    .height(180.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The weighted surface takes the 180 dp column height left after the 16 dp spacer
                // and the body field, so the title field is the tall one.
                Surface(
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    TextField(
                        value = titleState,
                        onValueChange = { titleState = it },
                        modifier = Modifier.fillMaxSize(),
                        placeholder = {
                            CustomDialogSingletons.loadingTextLambda()
                        },
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                }


                Spacer(modifier = Modifier.height(16.dp))

                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    // maxLines = 1 keeps the body to one scrolling line, so its height stays fixed
                    // below the title field.
                    TextField(
                        value = contentState,
                        onValueChange = { contentState = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = {
                            CustomDialogSingletons.detailsTextLambda()
                        },
                        maxLines = 1,
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                }
            }
        }
    )
}

/**
 * Renders a QR code for stringToQrCode. dismissOnClickOutside toggles closing on outside taps,
 * while back press always closes.
 */
@Composable
fun QrCodeDialog(
    title: String = "Title",
    text: String? = null,
    stringToQrCode: String = "",
    logo: Bitmap? = null,
    dismissOnClickOutside: Boolean = true,
    onDismiss: () -> Unit = {}
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = { onDismiss() }) {
                // This button only dismisses the dialog.
                CustomDialogSingletons.okButtonLambda()
            }
        },
        title = { Text(title) },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The hyperlink text and its 20 dp gap appear only when text is non-null.
                text?.let {
                    // The same string is given as both phone number and URL.
                    TextWithHyperlink(text = it, phoneNumber = stringToQrCode, url = stringToQrCode)
                    Spacer(modifier = Modifier.height(20.dp))
                }
                val scope = rememberCoroutineScope()
                // Null until generation finishes, and it drives both the image and the loading
                // indicator.
                var qrBitmap by remember { mutableStateOf<Bitmap?>(null) }
                // Keyed on Unit, the effect runs once per entry into composition, so a later
                // change to stringToQrCode or logo does not regenerate the image.
                LaunchedEffect(Unit) {
                    // Generate the QR code image (400 px) with the optional logo in its center
                    qrBitmap = scope.async {
                        QRCodeGenerator.generateQRCode(stringToQrCode, 400, logo)
                    }.await()
                }
                // While qrBitmap is null the image gets a null model, and once set it is drawn
                // with 6 dp rounded corners.
                AsyncImage(
                    model = qrBitmap,
                    contentDescription = title,
                    modifier = Modifier.clip(RoundedCornerShape(6.dp))
                )
                // The indicator fades out as soon as the bitmap arrives.
                AnimatedVisibility(
                    visible = qrBitmap == null,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    CustomDialogSingletons.animatedVisibilityLambda()
                }
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = dismissOnClickOutside
        )
    )
}
