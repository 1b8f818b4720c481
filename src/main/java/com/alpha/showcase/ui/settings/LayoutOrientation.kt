package com.alpha.showcase.ui.settings

import com.alpha.showcase.R

/**
 * Opções de orientação do layout.
 */
sealed class LayoutOrientation(
    id: Int,
    label: String,
    resId: Int
) : SettingOption(id, label, resId) {

    /**
     * The id is the stored integer that fromValue reads back, so keep 0 and 1 matching its
     * branches.
     */
    data object Horizontal : LayoutOrientation(0, "Horizontal", R.string.layoutHorizontal)
    data object Vertical : LayoutOrientation(1, "Vertical", R.string.layoutVertical)

    companion object {
        /**
         * Converte um inteiro em [LayoutOrientation].
         * Retorna [Horizontal] como padrão se o valor for inválido.
         */
        fun fromValue(value: Int): LayoutOrientation = when (value) {
            // Any value but 1, including 0, gives Horizontal.
            1 -> Vertical
            0 -> Horizontal
            else -> Horizontal
        }
    }
}
