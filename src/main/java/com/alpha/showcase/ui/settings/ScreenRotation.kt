package com.alpha.showcase.ui.settings

import com.alpha.showcase.R

/**
 * Opções de rotação da tela.
 */
sealed class ScreenRotation(
    id: Int,
    label: String,
    resId: Int
) : SettingOption(id, label, resId) {

    /**
     * Auto takes -1 so the degree options can use 0 to 3, one per quarter turn: id 2 is 180°.
     */
    data object Auto : ScreenRotation(-1, "Auto", R.string.rotationAuto)
    data object Degree0 : ScreenRotation(0, "0°", R.string.rotation0) // 0 degrees
    data object Degree90 : ScreenRotation(1, "90°", R.string.rotation90) // 90 degrees
    data object Degree180 : ScreenRotation(2, "180°", R.string.rotation180) // 180 degrees
    data object Degree270 : ScreenRotation(3, "270°", R.string.rotation270) // 270 degrees

    companion object {
        /**
         * Converte um inteiro em [ScreenRotation].
         * Retorna [Auto] como padrão se o valor for inválido.
         */
        fun fromValue(value: Int): ScreenRotation = when (value) {
            -1 -> Auto   // Auto
            0 -> Degree0     // 0°
            1 -> Degree90    // 90°
            2 -> Degree180   // 180°
            3 -> Degree270   // 270°
            else -> Auto   // Fallback para Auto
        }

        /**
         * Lists every option, Auto first; a new option must also go into fromValue, or it reads
         * back as Auto.
         */
        fun getAll(): List<ScreenRotation> = listOf(
            Auto,
            Degree0,
            Degree90,
            Degree180,
            Degree270
        )
    }
}
