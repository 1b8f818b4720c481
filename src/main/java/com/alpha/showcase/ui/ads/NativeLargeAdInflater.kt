/*
 * Provides a single function object that inflates LayoutNativeAdMediumBinding. Its signature
 * matches the factory parameter of AndroidViewBinding, so it can be passed there directly.
 */
package com.alpha.showcase.ui.ads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alpha.showcase.databinding.LayoutNativeAdMediumBinding

object NativeLargeAdInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutNativeAdMediumBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LayoutNativeAdMediumBinding {
        return LayoutNativeAdMediumBinding.inflate(layoutInflater, parent, attachToParent)
    }
}
