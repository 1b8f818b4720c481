/*
 * A suspend callable that takes an ImmichSource and always returns null without reading it.
 */
package com.alpha.showcase.ui.add

import com.alpha.networkfile.storage.external.ImmichSource

class ImmichPreviewTestClick() {
    suspend operator fun invoke(immich: ImmichSource): Any? {
        return null
    }
}
