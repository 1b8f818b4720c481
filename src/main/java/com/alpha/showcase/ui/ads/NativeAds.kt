/*
 * Shows a native ad in Compose by inflating a card layout through AndroidViewBinding and loading
 * an ad into it with AdLoader. The update block connects the child views to the NativeAdView,
 * fills them from the loaded ad and binds the ad. NativeAdListener then moves adState from None to
 * Loaded or Error. A loading indicator is drawn while adState is None, and the last bound view is
 * destroyed on dispose.
 */
package com.alpha.showcase.ui.ads

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.view.LoadingIndicator
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.alpha.showcase.ResourceIds
import com.google.android.gms.ads.AdRequest

@Composable
fun NativeMediumAd(
    @StringRes count: Int? = null,
    onAdFailed: () -> Unit = {}
) {
    // count is a string resource id, not a number; when it is null, the default ad unit id
    // resource is used.
    val idRes = stringResource(count ?: ResourceIds.nativeAdUnitId)
    // Chooses the ad text color used below: white for right-to-left UI, black otherwise.
    val isLanguageRtl = App.uiStateFlow.collectAsState().value.isRtl()

    // Starts as None so the loading indicator shows until the listener reports Loaded or Error.
    var adState by remember { mutableStateOf<AdState>(AdStateNone.INSTANCE) }
    // Keeps the latest root seen by the update block so onDispose can destroy it.
    var activeAdView by remember { mutableStateOf<NativeAdView?>(null) }

    // Keyed on Unit, so the effect is set up once when the composable enters composition and
    // destroys the ad view when it leaves.
    DisposableEffect(Unit) {
        onDispose {
            activeAdView?.destroy()
        }
    }

    Box {
        // Each run of the update block builds a new AdLoader and sends a new ad request.
        AndroidViewBinding(
            factory = NativeMediumAdInflater,
            update = {
                activeAdView = root
                root.apply {
                    // Every asset view is registered with the NativeAdView before setNativeAd
                    // binds the loaded ad to them.
                    headlineView = headline
                    bodyView = body
                    callToActionView = callToAction
                    advertiserView = advertiser
                    iconView = icon
                    priceView = price
                    starRatingView = starRating
                    storeView = store
                }

                val ct = (if (isLanguageRtl) Color.White else Color.Black).toArgb()

                AdLoader.Builder(root.context, idRes)
                    .forNativeAd { nativeAd ->
                        nativeAd.headline?.let {
                            // An asset is written only when the ad supplies it, so a missing one
                            // keeps the layout's default content.
                            headline.text = it
                            headline.setTextColor(ct)
                        }

                        nativeAd.body?.let {
                            body.text = it
                            body.setTextColor(ct)
                        }

                        // Unlike the other text assets, the call-to-action keeps its layout color
                        // and does not get ct.
                        nativeAd.callToAction?.let { callToAction.text = it }

                        nativeAd.advertiser?.let {
                            advertiser.text = it
                            advertiser.setTextColor(ct)
                        }

                        nativeAd.icon?.let { icon.setImageDrawable(it.drawable) }

                        nativeAd.price?.let {
                            price.text = it
                            price.setTextColor(ct)
                        }

                        // The rating arrives as a Double and is narrowed to Float for the rating
                        // view's rating property.
                        nativeAd.starRating?.let { starRating.rating = it.toFloat() }

                        nativeAd.store?.let {
                            store.text = it
                            store.setTextColor(ct)
                        }

                        // Register the loaded ad data with the XML layout
                        root.setNativeAd(nativeAd)
                    }
                    .withAdListener(
                        NativeAdListener(
                            root,
                            { adState = AdStateError.INSTANCE },
                            onAdFailed
                        ) { adState = AdStateLoaded.INSTANCE }
                    )
                    .withNativeAdOptions(NativeAdOptions.Builder().build())
                    .build()
                    .loadAd(AdRequest.Builder().build())
            }
        )

        // Only AdStateNone draws anything over the card; Loaded and Error add nothing.
        when (adState) {
            is AdStateNone -> LoadingIndicator()
            is AdStateLoaded -> Unit
            is AdStateError -> Unit
        }
    }
}
