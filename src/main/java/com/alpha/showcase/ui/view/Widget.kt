/*
 * Holds a dialog-based dropdown, a coloured text row for such lists, and one-line getters and
 * setters over MutableState and MutableIntState that PathSelector and the menus call instead of
 * touching the value directly. LargeDropdownMenu keeps only its open flag. The items and selected
 * index come from the caller and a pick is only reported, so the field shows the new value once
 * the caller passes a new selectedIndex.
 */
package com.alpha.showcase.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

fun isExpanded(expandedState: MutableState<Boolean>): Boolean = expandedState.value

fun setSelectedItem(path: MutableState<String>, item: String) {
    path.value = item
}

// The ui/view content classes implement a composable function type, which the compiler gives no
// (Composer, Int) bridge: they are called through their own invoke inside a composable lambda,
// never handed over as a lambda value.

/**
 * A read-only field showing the selected item; a click opens a dialog listing the items, and
 * picking one reports its index and value and closes the dialog.
 */
@Composable
fun <T> LargeDropdownMenu(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    items: List<T>,
    selectedIndex: Int = -1,
    onItemSelected: (index: Int, item: T) -> Unit,
    selectedItemToString: (T) -> String = { it.toString() },
    drawItem: @Composable (T, Boolean, Boolean, () -> Unit) -> Unit = { item, selected, enabled, onClick ->
        DropdownMenuItemLambda(item, selected, enabled, onClick)
    },
    searchable: Boolean = false,
) {
    // Local open flag. It goes false on dismiss or after a pick.
    val expanded = remember { mutableStateOf(false) }
    Box(modifier = modifier.height(IntrinsicSize.Min)) {
        // getOrNull turns an index of -1 or past the end into empty text instead of an exception.
        // For example, index 5 with 3 items shows "".
        OutlinedTextField(
            label = { Text(label) },
            value = items.getOrNull(selectedIndex)?.let { selectedItemToString(it) } ?: "",
            enabled = enabled,
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = { DropdownMenuContent(expanded).invoke() },
            onValueChange = { },
            readOnly = true,
        )
        // A transparent surface over the field takes the click that opens the list.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 8.dp)
                .clip(MaterialTheme.shapes.extraSmall)
                .clickable(enabled = enabled) { expanded.value = true },
            color = Color.Transparent,
            content = { EmptyPreviewLambda() }
        )
    }
    // The dialog is composed only while open, so its list state and query are discarded on close
    // and the search starts empty next time.
    if (isExpanded(expanded)) {
        Dialog(onDismissRequest = { expanded.value = false }) {
            Surface(shape = RoundedCornerShape(12.dp)) {
                val listState = rememberLazyListState()
                if (selectedIndex > -1) {
                    // The constant key makes the scroll run once per opening, not on every
                    // recomposition.
                    LaunchedEffect("ScrollToSelected") {
                        listState.scrollToItem(index = selectedIndex)
                    }
                }
                // A searchable menu lists only the items whose text holds the query, ignoring case.
                val query = remember { mutableStateOf("") }
                // withIndex keeps each item's position in items, so filtered rows still report
                // their original index. With items Apple, Banana, Cherry and query "an", only (1,
                // Banana) remains and a pick reports 1. An empty query matches every item.
                val shown = items.withIndex().filter {
                    !searchable || selectedItemToString(it.value).contains(query.value, ignoreCase = true)
                }
                LazyColumn(modifier = Modifier.fillMaxWidth(), state = listState) {
                    if (searchable) {
                        item {
                            // The search box is the first lazy row, so it scrolls away with the
                            // list.
                            OutlinedTextField(
                                value = query.value,
                                onValueChange = { query.value = it },
                                modifier = Modifier.fillMaxWidth().padding(8.dp),
                                singleLine = true,
                            )
                        }
                    }
                    // position counts rows in shown and is used for the dividers. index counts in
                    // items and is used for selection. Every row is drawn as enabled.
                    itemsIndexed(shown) { position, (index, item) ->
                        drawItem(item, index == selectedIndex, true) {
                            onItemSelected(index, item)
                            // The pick is reported before the dialog closes.
                            expanded.value = false
                        }
                        // Dividers go between rows only, so 3 shown rows get 2 dividers.
                        if (position < shown.lastIndex) {
                            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * A full-width clickable text row whose colour marks its state, with 16 dp padding on every side.
 */
@Composable
fun LargeDropdownMenuItem(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Disabled is checked first, so a disabled selected row is drawn dimmed (onSurface at 38%
    // alpha), not in primary.
    val contentColor = when {
        !enabled -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
        selected -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.onSurface
    }
    // The row's Text sets no colour, so it takes this provided content colour.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        Box(
            modifier = Modifier
                .clickable(enabled) { onClick() }
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(text = text, style = MaterialTheme.typography.titleSmall)
        }
    }
}

/**
 * These accessors read or write the state value directly. A write makes composables that read the
 * state recompose.
 */
fun isLoading(loadingState: MutableState<Boolean>): Boolean = loadingState.value

fun setLoading(loadingState: MutableState<Boolean>, value: Boolean) {
    loadingState.value = value
}

fun getPath(path: MutableState<String>): String = path.value

fun setPath(path: MutableState<String>, value: String) {
    path.value = value
}

fun setParentPath(parentPath: MutableState<String>, value: String) {
    parentPath.value = value
}

/**
 * intValue writes the primitive int held by MutableIntState.
 */
fun setSelectIndex(selectIndex: MutableIntState, value: Int) {
    selectIndex.intValue = value
}
