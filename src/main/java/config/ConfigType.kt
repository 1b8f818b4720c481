package config

/**
 * The source type the config screen opens with when its intent names none: -1, which the screen
 * reports as an unsupported type.
 */
enum class ConfigType(val value: Int) {
    DEFAULT(-1)
}
