// Stand-in for AndroidX Activity Compose's rememberLauncherForActivityResult and its ManagedActivityResultLauncher: starts the contract's intent for a result from the composition's activity; ActivityResults.deliver hands a result back (the host's onActivityResult or a test calls it).
package androidx.activity.compose

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

object ActivityResults {
    private val pending = HashMap<Int, (Int, Intent?) -> Unit>()
    private var nextCode = 0x1000

    internal fun register(callback: (Int, Intent?) -> Unit): Int = synchronized(this) {
        val code = nextCode++
        pending[code] = callback
        code
    }

    internal fun unregister(code: Int) = synchronized(this) { pending.remove(code) }

    /** Hands a result to the launcher that started requestCode; false when none is waiting. */
    fun deliver(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = synchronized(this) { pending[requestCode] } ?: return false
        callback(resultCode, data)
        return true
    }
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    val context = LocalContext.current
    // One registration per call site for the composition's life; the latest contract and callback answer it.
    val currentContract = rememberUpdatedState(contract)
    val currentOnResult = rememberUpdatedState(onResult)
    val code = remember {
        ActivityResults.register { resultCode, data -> currentOnResult.value(currentContract.value.parseResult(resultCode, data)) }
    }
    DisposableEffect(code) { onDispose { ActivityResults.unregister(code) } }
    return remember(code) {
        ManagedActivityResultLauncher<I, O> { input ->
            val intent = currentContract.value.createIntent(context, input)
            val activity = context as? Activity
            if (activity != null) activity.startActivityForResult(intent, code)
            else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

/** The launcher that rememberLauncherForActivityResult hands back. */
class ManagedActivityResultLauncher<I, O> internal constructor(private val start: (I) -> Unit) : ActivityResultLauncher<I>() {
    override fun launch(input: I) = start(input)
}
