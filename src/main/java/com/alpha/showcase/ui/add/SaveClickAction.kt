/*
 * A suspend function on RemoteApi whose invoke does nothing.
 */
package com.alpha.showcase.ui.add

import remote.RemoteApi

internal class SaveClickAction : suspend (RemoteApi) -> Unit {
    override suspend operator fun invoke(api: RemoteApi) {
        // Nothing to do.
    }
}
