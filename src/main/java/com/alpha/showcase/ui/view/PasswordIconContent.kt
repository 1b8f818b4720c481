/*
 * Wraps an optional vector icon and its content description as a no-argument composable.
 */
package com.alpha.showcase.ui.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

private class PasswordIconContent(
    private val icon: ImageVector?,
    private val description: String
) : @Composable () -> Unit {
    @Composable
    private fun content() {
        // With a null icon nothing is drawn, and the description goes unused.
        icon?.let { Icon(icon, description) }
    }

    @Composable
    override fun invoke() {
        this.content()
    }

}
