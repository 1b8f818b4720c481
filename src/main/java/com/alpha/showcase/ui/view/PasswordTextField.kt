/*
 * Draws a single-line outlined password input whose text and visibility flag both belong to the
 * caller. The field only reports edits through onPasswordChange and eye-button taps through
 * onShowPasswordChange. It redraws once the caller passes the new values back, so nothing changes
 * on screen unless the caller stores them.
 */
package com.alpha.showcase.ui.view

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.alpha.showcase.R

/**
 * The password field of the config pages: hidden unless showPassword, with an eye button that
 * flips it. In edit mode the stored password is kept as it is unless the field is changed.
 */
@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    password: String,
    showPassword: Boolean,
    isEdit: Boolean,
    onPasswordChange: (String) -> Unit,
    onShowPasswordChange: (Boolean) -> Unit,
) {
    // The placeholder can only appear while the value is empty. In edit mode an empty field
    // therefore shows six asterisks in place of a password. ImeAction.Next sends the keyboard
    // action on to the next field.
    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChange,
        modifier = modifier,
        label = { Text(stringResource(R.string.password)) },
        placeholder = { if (isEdit) Text("******") },
        visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
        trailingIcon = {
            IconButton(onClick = { onShowPasswordChange(!showPassword) }) {
                // An open eye means the text is visible and a crossed eye means it is masked. A
                // tap sends the opposite of showPassword. The null contentDescription leaves the
                // button without a spoken label.
                Icon(
                    imageVector = if (showPassword) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                    contentDescription = null
                )
            }
        },
        singleLine = true,
        shape = RoundedCornerShape(12.dp),
    )
}
