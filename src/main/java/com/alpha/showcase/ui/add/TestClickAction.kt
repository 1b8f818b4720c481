/*
 * A suspend function on RemoteApi whose invoke returns without any work.
 */
package com.alpha.showcase.ui.add

import remote.RemoteApi

internal class TestClickAction : suspend (RemoteApi) -> Unit {
    override suspend operator fun invoke(api: RemoteApi) {
        // Nothing to do.
    }
}
