/*
 * Closed set of music services, each with a lowercase key and a display label.
 */
package com.alpha.showcase.ui.add

sealed class MusicServiceProvider(val key: String, val label: String) {
    data object Apple : MusicServiceProvider("apple", "Apple Music")
    data object Spotify : MusicServiceProvider("spotify", "Spotify")
    data object Netease : MusicServiceProvider("netease", "网易云音乐")
    /**
     * Key differs from the object name.
     */
    data object QQ : MusicServiceProvider("tencent", "QQ音乐")
}
