package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alpha.showcase.R

/*
 * The pieces the written config pages (SFTP, WebDAV, Google Photos, OneDrive, RSS, GitHub, S3,
 * Album) share with the shape of their sibling pages: a scrolling padded column, outlined single
 * line fields with 16dp between them, and a row of Test and Save buttons whose Test shows a
 * spinner while it runs.
 */

/** A holder's composable lambda (a ComposableLambda instance) used as a content slot. */
@Suppress("UNCHECKED_CAST")
internal fun slot(lambda: Any): @Composable () -> Unit = lambda as @Composable () -> Unit

/**
 * A holder's composable lambda (a ComposableLambda) with a RowScope receiver, as a button's
 * content. It is invoked with the current composer rather than cast: Kotlin's cast to a
 * three-argument function type checks the arity, and a ComposableLambda reports 2.
 */
internal fun rowSlot(lambda: Function3<*, *, *, *>): @Composable RowScope.() -> Unit = {
    (lambda as ComposableLambda).invoke(this, currentComposer, 0)
}

@Composable
internal fun ConfigPageColumn(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

@Composable
internal fun ConfigTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: @Composable () -> Unit,
    placeholder: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    modifier: Modifier = Modifier,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        placeholder = placeholder,
        isError = isError,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Next),
        singleLine = true,
        shape = RoundedCornerShape(12.dp),
    )
    Spacer(Modifier.height(16.dp))
}

@Composable
internal fun TestSaveRow(
    checking: Boolean,
    testLabel: @Composable RowScope.() -> Unit,
    onTest: () -> Unit,
    onSave: () -> Unit,
) {
    Row {
        ElevatedButton(onClick = onTest, modifier = Modifier.padding(10.dp)) {
            if (checking) {
                Box {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(5.dp)
                            .align(Alignment.Center)
                            .size(16.dp),
                        strokeWidth = 2.dp
                    )
                }
            }
            testLabel()
        }
        ElevatedButton(onClick = onSave, modifier = Modifier.padding(10.dp)) {
            Text(stringResource(R.string.save))
        }
    }
}
