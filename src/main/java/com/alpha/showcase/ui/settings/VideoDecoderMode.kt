package com.alpha.showcase.ui.settings

import com.alpha.showcase.ResourceIds

/**
 * Which decoder plays videos: the device's hardware codecs or the software ones.
 */
sealed class VideoDecoderMode(
    id: Int,
    label: String,
    resId: Int
) : SettingOption(id, label, resId) {
    data object Hardware : VideoDecoderMode(0, "Hardware", ResourceIds.hardwareDecoder)
    data object Software : VideoDecoderMode(1, "Software", ResourceIds.softwareDecoder)
}
