/*
 * A suspend callable that accepts an ImmichSource and returns without using it.
 */
package com.alpha.showcase.ui.add

import com.alpha.networkfile.storage.external.ImmichSource

class ImmichPreviewSaveClick() {
    suspend operator fun invoke(immich: ImmichSource) {}
}
