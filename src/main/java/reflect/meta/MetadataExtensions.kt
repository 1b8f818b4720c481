/*
 * Declares an extension point over Kotlin class metadata: accessors for lookup tables, plus visit
 * hooks that each take a Km node, the ProtoBuf message of the same kind and a d_2 value.
 * Implementations are found through ServiceLoader on the first getExtensions call and the list is
 * kept for later calls. When no implementation is registered, loading throws rather than returning
 * an empty list.
 */
package reflect.meta

import java.util.ServiceLoader
import kotlin.reflect.jvm.internal.impl.km.KmClass
import kotlin.reflect.jvm.internal.impl.km.KmConstructor
import kotlin.reflect.jvm.internal.impl.km.KmEnumEntry
import kotlin.reflect.jvm.internal.impl.km.KmFunction
import kotlin.reflect.jvm.internal.impl.km.KmProperty
import kotlin.reflect.jvm.internal.impl.km.KmType
import kotlin.reflect.jvm.internal.impl.km.KmTypeAlias
import kotlin.reflect.jvm.internal.impl.km.KmTypeParameter
import kotlin.reflect.jvm.internal.impl.km.KmValueParameter
import kotlin.reflect.jvm.internal.impl.km.internal.d_2
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

// Implementations are discovered through ServiceLoader; use MetadataExtensionsLoader.getExtensions().
internal interface MetadataExtensions {
    fun getPackageTable(): PackageTable
    fun getStringTable(): StringTable
    fun getAnnotationTable(): AnnotationTable
    fun getFunctionTable(): FunctionTable
    fun getPropertyTable(): PropertyTable
    fun getTypeAliasTable(): TypeAliasTable
    fun getTypeTable(): TypeTable
    fun getSourceTable(): SourceTable
    fun getVersionRequirements(): VersionRequirements
    fun visitClass(visitor: KmClass, proto: ProtoBuf.Class, v: d_2)
    fun visitConstructor(visitor: KmConstructor, proto: ProtoBuf.Constructor, v: d_2)
    fun visitEnumEntry(visitor: KmEnumEntry, proto: ProtoBuf.EnumEntry, v: d_2)
    fun visitFunction(visitor: KmFunction, proto: ProtoBuf.Function, v: d_2)
    fun visitProperty(visitor: KmProperty, proto: ProtoBuf.Property, v: d_2)
    fun visitTypeAlias(visitor: KmTypeAlias, proto: ProtoBuf.TypeAlias, v: d_2)
    fun visitTypeParameter(visitor: KmTypeParameter, proto: ProtoBuf.TypeParameter, v: d_2)
    fun visitType(visitor: KmType, proto: ProtoBuf.Type, v: d_2)
    fun visitValueParameter(visitor: KmValueParameter, proto: ProtoBuf.ValueParameter, v: d_2)

    companion object MetadataExtensionsLoader {
        fun getExtensions(): List<MetadataExtensions> = lazyExtensions

        // by lazy runs loadExtensions on first access in the default synchronized mode; if it
        // throws, nothing is cached and the next getExtensions call tries again.
        private val lazyExtensions: List<MetadataExtensions> by lazy { loadExtensions() }

        private fun loadExtensions(): List<MetadataExtensions> {
            // Looks up providers with the interface's own class loader, and toList iterates the
            // loader, which creates every provider at once.
            val services = ServiceLoader.load(
                MetadataExtensions::class.java,
                MetadataExtensions::class.java.classLoader,
            ).toList()

            // ifEmpty hands back the list unchanged when it has entries; an empty list reaches the
            // throw, so getExtensions raises IllegalStateException.
            return services.ifEmpty {
                throw IllegalStateException(
                    "No MetadataExtensions instances found in the classpath. Please ensure that the META-INF/services/ is " +
                            "not stripped from your application and that the Java virtual machine is not " +
                            "running under a security manager",
                )
            }
        }
    }
}
