/*
 * Provides a single function object that inflates LayoutNativeAdCardMediumBinding. NativeMediumAd
 * passes it as its AndroidViewBinding factory.
 */
package com.alpha.showcase.ui.ads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alpha.showcase.databinding.LayoutNativeAdCardMediumBinding

object NativeMediumAdInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutNativeAdCardMediumBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) = LayoutNativeAdCardMediumBinding.inflate(layoutInflater, parent, attachToParent)
}
