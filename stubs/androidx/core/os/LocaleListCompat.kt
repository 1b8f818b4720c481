// Stand-in for AndroidX Core's LocaleListCompat: a wrapper of android.os.LocaleList.
package androidx.core.os

import android.os.LocaleList

class LocaleListCompat private constructor(private val list: LocaleList) {
    val isEmpty: Boolean get() = list.isEmpty

    fun unwrap(): LocaleList = list

    fun toLanguageTags(): String = list.toLanguageTags()

    override fun equals(other: Any?): Boolean = other is LocaleListCompat && other.list == list

    override fun hashCode(): Int = list.hashCode()

    companion object {
        @JvmStatic
        fun getEmptyLocaleList(): LocaleListCompat = LocaleListCompat(LocaleList.getEmptyLocaleList())

        @JvmStatic
        fun forLanguageTags(tags: String?): LocaleListCompat =
            LocaleListCompat(if (tags.isNullOrEmpty()) LocaleList.getEmptyLocaleList() else LocaleList.forLanguageTags(tags))
    }
}
