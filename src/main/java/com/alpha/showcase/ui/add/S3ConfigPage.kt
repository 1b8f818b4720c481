/*
 * Collects the settings of an S3 source in saveable Compose state, seeded from remoteApi when
 * editing and empty otherwise, and turns them back into an S3Source for the caller's test and save
 * callbacks. Both buttons first run validateForm, which refreshes the name error flag and requires
 * access key, secret key and bucket. Only then is buildSource called, so the source handed out
 * always has a Base64-encoded name and an encrypted secret key. A test runs in the composition's
 * coroutine scope and is skipped while checkingState is set.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.alpha.networkfile.storage.external.S3Source
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.showcase.utils.validateFileName
import kotlinx.coroutines.launch

/**
 * The S3 page: name, endpoint (blank = AWS for the region; given without a scheme, which HTTPS
 * chooses), access key, secret key (stored encrypted), bucket, region (blank = us-east-1) and an
 * optional prefix.
 */
@Composable
fun S3ConfigPage(
    remoteApi: S3Source? = null,
    onTest: suspend (S3Source) -> Result<Any>?,
    onSave: suspend (S3Source) -> Unit,
) {
    val holder = S3ConfigPageSingletons
    // Names are stored Base64-encoded, so an edited source is decoded for display and encoded
    // again in buildSource.
    var name by rememberSaveable { mutableStateOf(remoteApi?.name?.let { Base64Codec.decode(it) } ?: "") }
    var endpoint by rememberSaveable { mutableStateOf(remoteApi?.endpoint ?: "") }
    var accessKey by rememberSaveable { mutableStateOf(remoteApi?.accessKey ?: "") }
    // The secret key is decrypted for editing and re-encrypted on every build, so the field holds
    // plain text.
    var secretKey by rememberSaveable { mutableStateOf(remoteApi?.secretKey?.let { PasswordEncryptor.decrypt(it) } ?: "") }
    var bucket by rememberSaveable { mutableStateOf(remoteApi?.bucket ?: "") }
    var region by rememberSaveable { mutableStateOf(remoteApi?.region ?: "") }
    var prefix by rememberSaveable { mutableStateOf(remoteApi?.prefix ?: "") }
    var useHttps by rememberSaveable { mutableStateOf(remoteApi?.useHttps ?: true) }
    var nameValid by rememberSaveable { mutableStateOf(true) }
    // This uses plain remember rather than rememberSaveable, so the in-progress flag returns to
    // false if the page state is recreated.
    var checkingState by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    fun validateForm(): Boolean {
        nameValid = context.validateFileName(name, true)
        // Endpoint, region and prefix are not required, since buildSource supplies a default or an
        // empty value for them. The keys and bucket are checked with isNotBlank, so
        // whitespace-only input fails.
        return nameValid && accessKey.isNotBlank() && secretKey.isNotBlank() && bucket.isNotBlank()
    }

    // Every text field except the name and the secret key is trimmed. Endpoint "  " becomes null,
    // region "" becomes "us-east-1", and region " eu-west-1 " becomes "eu-west-1".
    fun buildSource() = S3Source(
        name = Base64Codec.encode(name),
        endpoint = endpoint.trim().ifBlank { null },
        region = region.trim().ifBlank { "us-east-1" },
        accessKey = accessKey.trim(),
        secretKey = PasswordEncryptor.encrypt(secretKey),
        bucket = bucket.trim(),
        prefix = prefix.trim(),
        useHttps = useHttps,
    )

    ConfigPageColumn {
        // Each edit re-runs the file-name check, so the error mark clears as soon as the name
        // becomes valid.
        ConfigTextField(
            name, { name = it; nameValid = context.validateFileName(it) },
            label = slot(holder.`lambda$-497908880`), isError = !nameValid
        )
        ConfigTextField(
            endpoint, { endpoint = it },
            label = slot(holder.`lambda$-1942351513`), placeholder = slot(holder.`lambda$168339846`)
        )
        ConfigTextField(
            accessKey, { accessKey = it },
            label = slot(holder.`lambda$250162280`), placeholder = slot(holder.`lambda$-1934113657-accessKeyHintLambda`)
        )
        ConfigTextField(
            secretKey, { secretKey = it },
            label = slot(holder.`lambda$-1852291223`), placeholder = slot(holder.`lambda$258400136`)
        )
        ConfigTextField(
            bucket, { bucket = it },
            label = slot(holder.`lambda$340222570`), placeholder = slot(holder.`lambda$-1844053367-bucketHintLambda`)
        )
        ConfigTextField(
            region, { region = it },
            label = slot(holder.`lambda$-1762230933`), placeholder = slot(holder.`lambda$348460426-regionValueLambda`)
        )
        ConfigTextField(
            prefix, { prefix = it },
            label = slot(holder.`lambda$430282860-prefixLabelLambda`), placeholder = slot(holder.`lambda$-1753993077`)
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("HTTPS")
            Spacer(Modifier.width(8.dp))
            Switch(checked = useHttps, onCheckedChange = { useHttps = it })
        }
        Spacer(Modifier.height(16.dp))
        TestSaveRow(
            checking = checkingState,
            testLabel = rowSlot(holder.`lambda$-1455354654-buttonContentLambda`),
            onTest = {
                if (validateForm() && !checkingState) {
                    // The flag is set inside the coroutine, and the Result from onTest is
                    // discarded, so success and failure both just reset checkingState.
                    scope.launch {
                        checkingState = true
                        onTest(buildSource())
                        checkingState = false
                    }
                }
            },
            onSave = {
                scope.launch {
                    // Validation runs inside the launched coroutine and nothing marks a save in
                    // progress. Each tap validates again and, if the form is valid, calls onSave
                    // with a freshly built source.
                    if (validateForm()) onSave(buildSource())
                }
            },
        )
    }
}
