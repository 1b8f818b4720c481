package util.arraymap

import kotlin.reflect.KClass

/**
 * 인덱스 기반 저장소 위에서 동작하는 맵. 값은 키 문자열로 등록된다.
 */
abstract class TypedArrayMap : Iterable<Any> {
    protected abstract val storage: ArrayMapStorage

    protected abstract val keyRegistry: KeyRegistry

    abstract class ArrayMapProperty(private val index: Int) {
        /**
         * Returns null while the slot at this index has never been set.
         */
        protected fun extractValue(thisRef: TypedArrayMap): Any? {
            return thisRef.storage[index]
        }
    }

    // 클래스 이름을 키로 삼아 값을 등록한다
    protected fun putByClass(
        tClass: KClass<*>,
        value: Any,
    ) {
        // qualifiedName is null for local and anonymous classes, so they throw here.
        getKeyed(tClass.qualifiedName!!, value)
    }

    fun isEmpty(): Boolean {
        return storage.size() == 0
    }

    /**
     * Yields only the stored non-null values, in storage order.
     */
    final override fun iterator(): Iterator<Any> {
        return storage.iterator()
    }

    protected abstract fun getKeyed(
        key: String,
        value: Any,
    )
}
