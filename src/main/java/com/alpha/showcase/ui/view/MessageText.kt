/*
 * Centres one line of text, drawn by TextTitleMedium, in a box that fills whatever space the
 * caller's modifier leaves it.
 */
package com.alpha.showcase.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// A message alone in the middle of the screen.
@Composable
fun MessageText(text: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        TextTitleMedium(text = text)
    }
}
