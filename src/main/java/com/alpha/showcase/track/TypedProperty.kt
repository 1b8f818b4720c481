/*
 * Models a closed set of named, typed values that kotlinx.serialization can encode
 * polymorphically, with each subtype pairing a name with one kind of value.
 */
package com.alpha.showcase.track

import kotlinx.serialization.Serializable

@Serializable
sealed class TypedProperty {
    @Serializable
    data class StringProperty(val name: String, val value: String) : TypedProperty()
    @Serializable
    data class LongProperty(val name: String, val value: Long) : TypedProperty()
    @Serializable
    data class DoubleProperty(val name: String, val value: Double) : TypedProperty()
    @Serializable
    data class BooleanProperty(val name: String, val value: Boolean) : TypedProperty()
    /**
     * Stores its value as a String, like StringProperty, so only the subtype tells the two apart.
     */
    @Serializable
    data class DateTimeProperty(val name: String, val value: String) : TypedProperty()
}
