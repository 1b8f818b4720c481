package com.alpha.showcase.ui.settings

import com.alpha.showcase.R

/**
 * The carousel layouts of the carousel play mode; value is what PagingMaterialCarouselPage's
 * category is matched against.
 */
sealed class CarouselStyle(id: Int, label: String, resId: Int) : SettingOption(id, label, resId) {
    data object MultiBrowse : CarouselStyle(0, "MultiBrowse", R.string.carousel_multi_browse)
    data object Uncontained : CarouselStyle(1, "Uncontained", R.string.carousel_uncontained)
    data object FadingMultiBrowse : CarouselStyle(2, "FadingMultiBrowse", R.string.carousel_fading_multi_browse)
}
