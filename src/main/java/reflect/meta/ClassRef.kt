/*
 * Wraps a KClass so two refs are equal exactly when their classes are, and prints the JVM class
 * name.
 */
package reflect.meta

import kotlin.reflect.KClass

class ClassRef(private val klass: KClass<*>) {
    override fun equals(other: Any?) = other is ClassRef && klass == other.klass
    override fun hashCode() = klass.hashCode()
    override fun toString(): String {
        val java = klass.java
        return java.name
    }
}
