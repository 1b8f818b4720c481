/*
 * Provides a single function object that inflates LayoutNativeAdSmallBinding. Its signature
 * matches the factory parameter of AndroidViewBinding, so it can be passed there directly.
 */
package com.alpha.showcase.ui.ads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alpha.showcase.databinding.LayoutNativeAdSmallBinding

object NativeSmallAdInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutNativeAdSmallBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LayoutNativeAdSmallBinding {
        return LayoutNativeAdSmallBinding.inflate(layoutInflater, parent, attachToParent)
    }
}
