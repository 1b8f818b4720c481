/*
 * Implements MutableMap over one AtomicReference to an immutable persistent map. Each read works
 * on whatever map the reference holds at that moment. Each write derives a new map from that
 * snapshot and retries until compare-and-set succeeds. When the derived map is the same instance,
 * nothing is stored.
 */
package util.atomic

import java.util.concurrent.atomic.AtomicReference
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf

// Thread-safe map: every write swaps in a new persistent map with compare-and-set
class AtomicMap(vararg pairs: Pair<Any?, Any?>) : MutableMap<Any?, Any?> {
    // Update functions for the atomic state
    private fun resetTo(current: PersistentMap<Any?, Any?>): PersistentMap<Any?, Any?> =
        if (current.isEmpty()) current else persistentMapOf()
    private fun mergeInto(base: Map<out Any?, Any?>, current: PersistentMap<Any?, Any?>): PersistentMap<Any?, Any?> =
        current.putAll(base)

    private val state = AtomicReference(persistentMapOf<Any?, Any?>(*pairs))
    /**
     * entries, keys and values are fresh copies of the current snapshot, so changes made through
     * them do not reach this map.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = state.get().toMutableMap().entries
    override val keys: MutableSet<Any?>
        get() = state.get().toMutableMap().keys
    override val size: Int
        get() = state.get().size
    override val values: MutableCollection<Any?>
        get() = state.get().toMutableMap().values
    /**
     * resetTo gives back an already empty map unchanged, so updateIfChanged sees the same instance
     * and skips the write.
     */
    override fun clear() {
        state.updateIfChanged(this::resetTo)
    }
    override fun containsKey(key: Any?): Boolean = state.get().containsKey(key)
    override fun containsValue(value: Any?): Boolean = state.get().containsValue(value)
    override fun get(key: Any?): Any? = state.get()[key]
    override fun isEmpty(): Boolean = state.get().isEmpty()
    /**
     * Returns the value held before the write, or null when the key was absent.
     */
    override fun put(key: Any?, value: Any?): Any? {
        while (true) {
            val current = state.get()
            val oldValue = current[key]
            val updated = current.put(key, value)
            if (updated === current || state.compareAndSet(current, updated)) return oldValue
        }
    }
    override fun putAll(from: Map<out Any?, Any?>) {
        if (from.isEmpty()) return
        state.updateIfChanged { current ->
            mergeInto(from, current)
        }
    }
    override fun remove(key: Any?): Any? {
        while (true) {
            val current = state.get()
            val oldValue = current[key]
            // A null lookup means the key is absent or maps to null; an absent key makes remove
            // return the same map, so the loop ends with no write.
            if (oldValue == null) {
                val updated = current.remove(key)
                if (updated === current) return null
                if (state.compareAndSet(current, updated)) return null
                continue
            }
            val updated = current.remove(key)
            if (state.compareAndSet(current, updated)) return oldValue
        }
    }
}
