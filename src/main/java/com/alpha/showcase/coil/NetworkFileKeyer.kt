/*
 * Keys every NetworkFile for Coil by its path alone, so equal paths share cache entries.
 */
package com.alpha.showcase.coil

import coil3.request.Options
import com.alpha.networkfile.model.NetworkFile
import coil3.key.Keyer

/**
 * Keyer for [NetworkFile].
 */
class NetworkFileKeyer : Keyer<NetworkFile> {
    override fun key(data: NetworkFile, options: Options): String {
        return data.path
    }
}
