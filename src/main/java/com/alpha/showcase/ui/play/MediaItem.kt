/*
 * Declares the media contract that the URL, object, live photo and motion photo types implement,
 * plus a Defaults object that both the interface defaults and those types call. Defaults derives
 * the short name from displayName and the key from mediaUrl, returns null for the modification
 * time and -1 for the duration, and classifies audio by MIME type or by file extension.
 */
package com.alpha.showcase.ui.play

import com.alpha.showcase.device.server.MimeTypes
import com.alpha.showcase.utils.FileExtensions

/**
 * MediaItem — 媒体条目
 *
 * 媒体的通用表示。
 */
interface MediaItem {

    /**
     * 返回此媒体用于显示的名称。
     */
    val displayName: String

    /**
     * 返回不包含扩展名的文件名。
     */
    val fileNameWithoutExtension: String get() = Defaults.getShortDisplayName(this)

    /** 返回一个唯一键，用于标识当前媒体。 */
    val mediaKey: String get() = Defaults.getDefaultMediaUrl(this)

    /** 返回此媒体的 MIME 类型，如果未知则返回 null。 */
    val mediaMimeType: String?

    /** 返回此媒体的最后修改时间，如果未知则返回 null。 */
    val mediaModTime: Long? get() = Defaults.getDefaultModTime(this)

    /** 返回此媒体的实际 URL。 */
    val mediaUrl: String

    /** 返回是否是图片。 */
    val isImageMedia: Boolean

    /** 返回是否是视频。 */
    val isVideoMedia: Boolean

    /**
     * MediaItem 默认实现。
     */
    object Defaults {
        /**
         * 获取短显示名称（不含扩展名）。
         */
        @JvmStatic
        fun getShortDisplayName(mediaItem: MediaItem): String {
            // For example "clip.mp4" gives "clip" and "a.b.c" gives "a.b", while a name with no
            // dot is returned whole.
            return mediaItem.displayName.substringBeforeLast('.')
        }

        /**
         * 获取媒体 URL（默认返回媒体 URL 属性）。
         */
        @JvmStatic
        fun getDefaultMediaUrl(mediaItem: MediaItem): String {
            return mediaItem.mediaUrl
        }

        /**
         * 获取默认修改时间（未知返回 null）。
         */
        @JvmStatic
        fun getDefaultModTime(mediaItem: MediaItem): Long? {
            // The argument is not read, so the result is null for every item.
            return null
        }

        /**
         * 默认返回 -1。
         */
        @JvmStatic
        fun getDefaultDuration(mediaItem: MediaItem): Long {
            return -1
        }

        /**
         * 判断是否为音频媒体。
         */
        @JvmStatic
        fun isAudioMedia(mediaItem: MediaItem): Boolean {
            val mediaMimeType = mediaItem.mediaMimeType
            if (mediaMimeType != null) {
                // The check ignores case, so "Audio/MPEG" matches. A null or non-audio MIME type
                // does not decide the result and falls through to the extension check.
                if (mediaMimeType.lowercase().startsWith("audio/")) {
                    return true
                }
            }

            // The extension comes from mediaUrl, not displayName, and is lowercased before the
            // lookup in MimeTypes.audioExtensions().
            return MimeTypes.audioExtensions().contains(FileExtensions.getExtension(mediaItem.mediaUrl).lowercase())
        }
    }
}
