/*
 * Builds the form for creating or editing a TMDB source: a name field and four dropdowns for movie
 * category, language, region and image type. Each dropdown writes a position into its own int
 * state. Derived states map those positions back to entries of the module-level arrays, and these
 * are read only when a button is clicked. Both buttons pack the current choices into a new
 * TMDBSource and pass it to the caller's suspend callback. The name is stored Base64-encoded, and
 * each other choice is stored as its label or value string. An existing source is read back the
 * same way: the name is decoded and each stored string is looked up in its array.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import app.theme.SpacingTokens

import com.alpha.networkfile.storage.external.TMDBSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.repo.tmdb.MovieCategory
import com.alpha.showcase.repo.tmdb.data.ImageType
import com.alpha.showcase.repo.tmdb.data.Language
import com.alpha.showcase.repo.tmdb.data.Region
import com.alpha.showcase.ui.view.LargeDropdownMenu
import com.alpha.showcase.utils.ToastHelper

import kotlinx.coroutines.launch

/**
 * The list order fixes the dropdown positions, and index 0 (NowPlaying) is the default for a new
 * source. Stored sources are matched by label, not by position.
 */
private val movieTypes = listOf(
    MovieCategory.NowPlaying,
    MovieCategory.Upcoming,
    MovieCategory.TopRated,
    MovieCategory.Popular
)
/**
 * Enum declaration order sets the dropdown order here and for the next two arrays. The first
 * declared entry is the default for a new source.
 */
private val languages = Language.entries.toTypedArray()
private val regions = Region.entries.toTypedArray()
private val imageTypes = ImageType.entries.toTypedArray()

@Composable
fun TMDBConfigPage(
    source: TMDBSource? = null,
    onTestClick: suspend (TMDBSource) -> Unit,
    onSaveClick: suspend (TMDBSource) -> Unit
) {
    // True while a test call is running. It blocks new test launches and shows the spinner inside
    // the Test button.
    var checkingState by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Each index starts at the source's stored value, or at the first entry when there is no source
    val movieTypeIndex = remember { 
        mutableIntStateOf(
            source?.category?.let { movieTypeName ->
                movieTypes.indexOfFirst { it.label == movieTypeName }
            } ?: 0
        )
    }
    val languageIndex = remember { 
        mutableIntStateOf(
            source?.language?.let { languageValue ->
                languages.indexOfFirst { it.value == languageValue }
            } ?: 0
        )
    }
    val regionIndex = remember { 
        mutableIntStateOf(
            source?.region?.let { regionValue ->
                regions.indexOfFirst { it.value == regionValue }
            } ?: 0
        )
    }
    val imageTypeIndex = remember { 
        mutableIntStateOf(
            source?.imageType?.let { imageTypeValue ->
                imageTypes.indexOfFirst { it.value == imageTypeValue }
            } ?: 0
        )
    }

    // The stored name is Base64, so it is decoded for editing and encoded again when a source is
    // built. It is kept with rememberSaveable, unlike the four indices, which use plain remember
    // and are rebuilt from source when state is recreated.
    val name = rememberSaveable { mutableStateOf(
        source?.name?.let { Base64Codec.decode(it) } ?: ""
    ) }
    // Each derived state turns an index into its array entry. The click handlers read these
    // states, so the source is built from whatever is selected at the moment of the click.
    val movieType = remember { derivedStateOf { movieTypes[movieTypeIndex.intValue] } }
    val language = remember { derivedStateOf { languages[languageIndex.intValue] } }
    val region = remember { derivedStateOf { regions[regionIndex.intValue] } }
    val imageType = remember { derivedStateOf { imageTypes[imageTypeIndex.intValue] } }

    // Only a new source gets automatic focus on the name field; see the effect at the end of the
    // function.
    val isNewSource = source == null
    val focusRequester = remember { FocusRequester() }

    // The system bar and keyboard insets are applied before verticalScroll, so the scrolling area
    // sits inside them. The trailing 16.dp padding belongs to the scrolled content.
    Column(
        modifier = Modifier.fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        OutlinedTextField(
            value = name.value,
            onValueChange = { name.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            label = { Text(text = stringResource(ResourceIds.name)) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            singleLine = true,
            shape = RoundedCornerShape(SpacingTokens.spacing12)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Item labels are mapped from movieTypes in the same order, so the selected index lines up
        // with the array the derived state reads. The other three dropdowns follow the same
        // pattern with their own arrays.
        LargeDropdownMenu(
            label = stringResource(ResourceIds.movieType),
            items = movieTypes.map { stringResource(it.titleRes) },
            selectedIndex = movieTypeIndex.intValue,
            onItemSelected = { index, _ -> movieTypeIndex.intValue = index }
        )

        Spacer(modifier = Modifier.height(16.dp))
        LargeDropdownMenu(
            label = stringResource(ResourceIds.language),
            items = languages.map { stringResource(it.res) },
            selectedIndex = languageIndex.intValue,
            onItemSelected = { index, _ -> languageIndex.intValue = index }
        )

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(ResourceIds.languageHint),
            style = MaterialTheme.typography.labelSmall
        )
        Spacer(modifier = Modifier.height(16.dp))
        LargeDropdownMenu(
            label = stringResource(ResourceIds.region),
            items = regions.map { stringResource(it.res) },
            selectedIndex = regionIndex.intValue,
            onItemSelected = { index, _ -> regionIndex.intValue = index }
        )

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(ResourceIds.regionHint),
            style = MaterialTheme.typography.labelSmall
        )
        Spacer(modifier = Modifier.height(16.dp))
        LargeDropdownMenu(
            label = stringResource(ResourceIds.imageType),
            items = imageTypes.map { stringResource(it.res) },
            selectedIndex = imageTypeIndex.intValue,
            onItemSelected = { index, _ -> imageTypeIndex.intValue = index }
        )

        Spacer(modifier = Modifier.height(8.dp))

        Row {
            // A tap while checkingState is true does nothing, so this button runs only one test at
            // a time.
            ElevatedButton(
                onClick = {
                    if (!checkingState) {
                        coroutineScope.launch {
                            // The empty-name check runs inside the coroutine and returns before
                            // checkingState is set. After the toast, the button stays usable and
                            // shows no spinner.
                            if (name.value.isEmpty()) {
                                ToastHelper.showToast(
                                    context,
                                    context.resources.getString(ResourceIds.nameRequired)
                                )
                                return@launch
                            }
                            checkingState = true

                            // The arguments go in this order: encoded name, category label,
                            // language value, region value and image type value. These are the
                            // same fields the index lookups above read back from a stored source.
                            val newSource = TMDBSource(
                                Base64Codec.encode(name.value),
                                movieType.value.label,
                                language.value.value,
                                region.value.value,
                                imageType.value.value
                            )
                            // checkingState is cleared only after the suspend callback returns, so
                            // the spinner stays visible for the whole test.
                            onTestClick(newSource)
                            checkingState = false
                        }
                    }
                },
                modifier = Modifier.padding(10.dp)
            ) {
                if (checkingState) {
                    Box {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(5.dp)
                                .align(Alignment.Center)
                                .size(SpacingTokens.spacing16),
                            strokeWidth = 2.dp
                        )
                    }
                }
                Text(text = stringResource(ResourceIds.test))
            }
            // Save checks the name before launching anything, and return@ElevatedButton leaves
            // only this click lambda. It does not consult checkingState, so it can run while a
            // test is in progress.
            ElevatedButton(
                onClick = {
                    if (name.value.isEmpty()) {
                        ToastHelper.showToast(
                            context,
                            context.resources.getString(ResourceIds.nameRequired)
                        )
                        return@ElevatedButton
                    }
                    coroutineScope.launch {
                        val newSource = TMDBSource(
                            Base64Codec.encode(name.value),
                            movieType.value.label,
                            language.value.value,
                            region.value.value,
                            imageType.value.value
                        )
                        // Each Save tap launches its own coroutine, so repeated taps call
                        // onSaveClick once per tap.
                        onSaveClick(newSource)
                    }
                },
                modifier = Modifier.padding(10.dp)
            ) {
                Text(text = stringResource(ResourceIds.save))
            }
        }
    }

    // isNewSource depends only on the source parameter. The Unit key runs the effect once each
    // time this enters composition, moving focus to the name field.
    if (isNewSource) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}
