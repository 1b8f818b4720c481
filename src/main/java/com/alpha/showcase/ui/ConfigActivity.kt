/*
 * Shows a Compose form for setting up a remote storage source, either a new one of a given type or
 * an existing one being edited. onCreate reads an int "type" extra, which falls back to
 * ConfigType.DEFAULT.value, and an optional JSON-encoded RemoteApi in the "edit" extra. When an
 * entry is decoded, its storageTypeOf result replaces the "type" extra for both the title bar and
 * the form, and edit mode is on only when that entry exists.
 */
package com.alpha.showcase.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import theme.AppTheme
import com.alpha.networkfile.util.SerializerHolder
import com.alpha.showcase.base.BaseActivity
import com.alpha.showcase.ui.add.ConfigContent
import com.alpha.showcase.ui.add.ConfigScreenTitle
import com.alpha.showcase.utils.storageTypeOf
import config.ConfigType
import remote.RemoteApi

class ConfigActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getIntExtra("type", ConfigType.DEFAULT.value)
        // The "edit" extra carries a serialized RemoteApi to be edited
        val editStr = intent.getStringExtra("edit")
        // Decoding runs before setContent, so if decodeFromString throws on a string that is not a
        // valid RemoteApi, onCreate fails before any UI is shown.
        val editEntry = if (editStr == null) null else SerializerHolder.json.decodeFromString<RemoteApi>(editStr)
        enableEdgeToEdge()
        setContent {
            AppTheme {
                // The navigation bar colour is set inside AppTheme so it can read the theme's
                // background colour, and it is set again whenever this block recomposes.
                window.navigationBarColor = MaterialTheme.colorScheme.background.toArgb()
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        ConfigScreenTitle(
                            type = editEntry?.let(::storageTypeOf) ?: type,
                            editMode = editEntry != null
                        )
                    },
                    content = {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The Scaffold's inner padding is applied and then consumed, so
                            // ConfigContent does not pad for the same insets a second time. The
                            // 650dp height cap, together with the centring Box, leaves space above
                            // and below the form on taller screens.
                            Surface(
                                modifier = Modifier
                                    .padding(it)
                                    .heightIn(max = 650.dp)
                                    .consumeWindowInsets(it),
                                color = MaterialTheme.colorScheme.surface,
                                content = {
                                    ConfigContent(
                                        type = editEntry?.let(::storageTypeOf) ?: type,
                                        editRemote = editEntry
                                    )
                                }
                            )
                        }
                    }
                )
            }
        }
    }
}
