/*
 * Hosts only a local-folder picker dialog and hands the user's choice back to the launching
 * activity as its result. showState starts true, so the dialog appears as soon as the activity
 * starts. Each callback hides the dialog, sets the result and finishes, which ends the activity on
 * the first choice.
 */
package com.alpha.showcase.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import theme.AppTheme
import com.alpha.showcase.base.BaseActivity
import com.alpha.showcase.ui.dialog.showLocalFolderPickerDialog

class DelegateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContent {
            AppTheme {
                var showState by remember { mutableStateOf(true) }
                showLocalFolderPickerDialog(
                    show = showState,
                    path = "/storage/emulated/0",
                    onCancel = remember(this) {
                        {
                            showState = false
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                    },
                    onConfirm = remember(this) {
                        { selectedPath: String ->
                            showState = false
                            // putExtra adds "local_path" to the launching intent and returns that
                            // same intent, so any extras the caller sent come back in the result
                            // as well.
                            setResult(RESULT_OK, intent.putExtra("local_path", selectedPath))
                            finish()
                        }
                    }
                )
            }
        }
    }
}
