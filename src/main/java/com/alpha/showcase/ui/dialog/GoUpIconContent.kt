package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.t
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import d0.e_2

import l1.i_2

import z.c_2

/**
 * Returns a composable; the icon size is 24 when isLarge, else 16.
 */
private fun GoUpIconContent(isLarge: Boolean): @Composable () -> Unit = {
    Icon(
        e_2.a(c_2.b_2.a),
        contentDescription = "Go up",
        modifier = Modifier.t(
            i_2.A(if (isLarge) 24 else 16)
        ),
    )
}
