/*
 * Builds the lazy-list item for one language row, labelled from the entry's key and checked when
 * the shared languageIndex equals that key. A click always writes the key into languageIndex, so
 * the check mark moves in any build. Only when App.isDebugBuild is true is the choice passed to
 * onSelected and aboutDialogVisible cleared.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.alpha.showcase.app.App
import com.alpha.showcase.utils.getLanguageLabel

// Content of one entry in the language selection list
private fun LanguageItemContent(
    entry: Map.Entry<Int, String>,
    onSelected: (String, Int) -> Unit,
    languageIndex: MutableIntState,
    aboutDialogVisible: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit =
    {
        val titleTxt =
            getLanguageLabel(entry.key)
        val checked =
            languageIndex.intValue == entry.key
        val padding =
            PaddingValues(12.dp, 8.dp)
        PreferenceSingleChoiceItem(
            titleTxt = titleTxt,
            checked = checked,
            paddingValues = padding,
            onClick = {
                languageIndex.intValue = entry.key
                // The choice is only saved and the dialog closed when the app allows it
                if (App.isDebugBuild) {
                    // The key is always the fixed string "Language" with the index just written,
                    // so picking key 2 calls onSelected("Language", 2).
                    onSelected("Language", languageIndex.intValue)
                    // Runs only after onSelected.
                    aboutDialogVisible.value = false
                }
            },
        )
    }
