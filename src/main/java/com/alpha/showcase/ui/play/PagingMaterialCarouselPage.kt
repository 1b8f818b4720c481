/*
 * Shows a paged stream of items as a Material 3 carousel in one of three styles, chosen by a
 * numeric value. The public composable collects the flow into LazyPagingItems once and hands that
 * same object to whichever private carousel matches, so all paging state lives in one place. Each
 * carousel reads items by index, which is how Paging learns what is in view and fetches further
 * pages. Meanwhile the outer composable switches between content, a full-screen spinner, and an
 * empty or error animation based on the load state.
 */
package com.alpha.showcase.ui.play

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.carousel.HorizontalMultiBrowseCarousel
import androidx.compose.material3.carousel.HorizontalUncontainedCarousel
import androidx.compose.material3.carousel.rememberCarouselState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.alpha.showcase.ui.settings.CarouselStyle
import com.alpha.showcase.ui.view.DataNotFoundAnim
import com.alpha.showcase.ui.view.ProgressIndicator

import kotlinx.coroutines.flow.Flow

@Composable
fun PagingMaterialCarouselPage(category: Int, pagingDataFlow: Flow<PagingData<Any>>, intervalMillis: Long = 5000L,
                               isMute: Boolean = false, isTitlePlay: Boolean = true, isRowEven: Boolean = false) {
    // Collecting here, above the style switch, keeps one paging stream across recompositions, and
    // the result recomposes this function as pages arrive.
    val items = pagingDataFlow.collectAsLazyPagingItems()
    val refreshState = items.loadState.refresh
    // Branch order matters: any loaded items win, so content stays on screen even while a later
    // refresh is loading or has failed. The load-state branches below only apply when the list is
    // empty.
    when {
        items.itemCount > 0 -> {
            Box(modifier = Modifier.fillMaxSize()) {
                when (category) {
                    // category is matched against the styles' stored values. A value matching
                    // none leaves only the box and the append spinner.
                    CarouselStyle.MultiBrowse.value -> {
                        PagingHorizontalMultiBrowseCarouselPage(items, isMute, isTitlePlay, isRowEven)
                    }
                    CarouselStyle.Uncontained.value -> {
                        PagingHorizontalUncontainedCarouselPage(items, isMute, isTitlePlay, isRowEven)
                    }
                    CarouselStyle.FadingMultiBrowse.value -> {
                        PagingFadingHorizontalMultiBrowseCarouselPage(items, isMute, isTitlePlay, isRowEven)
                    }
                }

                // Small spinner at the bottom while the next page is loading
                if (items.loadState.append is LoadState.Loading) {
                    // Drawn inside the Box after the carousel, so it overlays the carousel instead
                    // of taking layout space.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(androidx.compose.ui.Alignment.BottomCenter)
                            .padding(16.dp)
                            .size(24.dp),
                        strokeWidth = 2.dp)
                }
            }
        }
        refreshState is LoadState.Loading -> {
            ProgressIndicator()
        }
        refreshState is LoadState.Error -> {
            refreshState as LoadState.Error
            // The throwable's localized message is shown when present, and a null message falls
            // back to a fixed text.
            DataNotFoundAnim(refreshState.error.localizedMessage ?: "Unknown error")
        }

        // Reached when a refresh finished with no items, for example an empty source. With 0 items
        // and refresh still Loading, the earlier branch shows the spinner instead.
        refreshState is LoadState.NotLoading && items.itemCount == 0 -> {
            DataNotFoundAnim()
        }
    }

}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PagingHorizontalMultiBrowseCarouselPage(items: LazyPagingItems<Any>,
                                                    isMute: Boolean = false, isTitlePlay: Boolean = true,
                                                    isRowEven: Boolean = false) {
    // The count is given as a lambda so the carousel reads the current itemCount, which grows as
    // pages append, rather than a value fixed when the state was first remembered.
    val carouselState = rememberCarouselState { items.itemCount }
    // Multi-browse treats 186dp as a preferred width and sizes large, medium and small items
    // around it to fit the viewport.
    HorizontalMultiBrowseCarousel(
        state = carouselState,
        modifier = Modifier.fillMaxSize(),
        preferredItemWidth = 186.dp,
        itemSpacing = 8.dp,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) { i ->

        val item = items[i]
        // items[i] returns null for a placeholder that is not loaded yet, and that slot stays
        // empty until its page arrives. The access itself also tells Paging which index is in
        // view.
        if (item != null) {
            // maskClip clips the item to the carousel's mask, which narrows as the item moves
            // toward an edge, with the theme's small shape giving the corners.
            PagerItem(
                Modifier
                    .fillMaxHeight()
                    .maskClip(MaterialTheme.shapes.small),
                item, false, isTitlePlay, 7, isRowEven
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PagingHorizontalUncontainedCarouselPage(items: LazyPagingItems<Any>,
                                                    isMute: Boolean = false, isTitlePlay: Boolean = true,
                                                    isRowEven: Boolean = false) {
    val carouselState = rememberCarouselState { items.itemCount }
    // Unlike multi-browse, every item here keeps the fixed 186dp width, and items are not resized
    // near the edges.
    HorizontalUncontainedCarousel(
        state = carouselState,
        modifier = Modifier.fillMaxSize(),
        itemWidth = 186.dp,
        itemSpacing = 8.dp,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) { i ->

        val item = items[i]
        if (item != null) {
            PagerItem(
                Modifier
                    .fillMaxHeight()
                    .maskClip(MaterialTheme.shapes.small),
                item, false, isTitlePlay, 7, isRowEven
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PagingFadingHorizontalMultiBrowseCarouselPage(items: LazyPagingItems<Any>,
                                                          isMute: Boolean = false, isTitlePlay: Boolean = true,
                                                          isRowEven: Boolean = false) {
    // Same carousel settings as the plain multi-browse style; only what some positions draw
    // differs.
    val carouselState = rememberCarouselState { items.itemCount }
    HorizontalMultiBrowseCarousel(
        state = carouselState,
        modifier = Modifier.fillMaxSize(),
        preferredItemWidth = 186.dp,
        itemSpacing = 8.dp,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) { i ->

        val item = items[i]
        if (item != null) {
            // Positions 1 and 4 show the item twice side by side
            if (i == 1 || i == 4) {
                // The two copies each take weight 1f, so they split the item's current width after
                // the 8dp gap; for example, 186dp becomes two 89dp halves.
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                ) {
                    PagerItem(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .maskClip(MaterialTheme.shapes.small),
                        item, false, isTitlePlay, 7, isRowEven
                    )
                    PagerItem(
                        Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .maskClip(MaterialTheme.shapes.small),
                        item, false, isTitlePlay, 7, isRowEven
                    )
                }
            } else {
                PagerItem(
                    Modifier
                        .fillMaxHeight()
                        .maskClip(MaterialTheme.shapes.small),
                    item, false, isTitlePlay, 7, isRowEven
                )
            }
        }
    }
}
