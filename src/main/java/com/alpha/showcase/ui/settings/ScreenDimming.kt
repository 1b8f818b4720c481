package com.alpha.showcase.ui.settings

import com.alpha.showcase.R

/**
 * Opções de escurecimento da tela.
 */
sealed class ScreenDimming(
    id: Int,
    label: String,
    resId: Int
) : SettingOption(id, label, resId) {

    /**
     * -1 has no branch in fromValue; it returns None through the else branch, like any unknown
     * value.
     */
    data object None : ScreenDimming(-1, "None", R.string.dimmingNone) // No dimming
    data object Bright : ScreenDimming(0, "Bright", R.string.dimmingBright)
    data object Dim : ScreenDimming(1, "Dim", R.string.dimmingDim)

    companion object {
        /**
         * Converte um inteiro em [ScreenDimming].
         * Retorna [None] como padrão se o valor for inválido.
         */
        fun fromValue(value: Int): ScreenDimming = when (value) {
            0 -> Bright // Bright
            1 -> Dim // Dim
            else -> None // Default to None
        }

        /**
         * Returned in id order, None first.
         */
        fun getAll(): List<ScreenDimming> = listOf(
            None,
            Bright,
            Dim
        )
    }
}
