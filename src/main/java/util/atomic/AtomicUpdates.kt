package util.atomic

import java.util.concurrent.atomic.AtomicReference

// Applies the callback to the current value and stores the result with compare-and-set.
// Returns false without writing when the callback gives back the same instance.
fun <T> AtomicReference<T>.updateIfChanged(callback: (T) -> T): Boolean {
    // Under contention the callback can run several times, so it must have no side effects.
    while (true) {
        val current = get()
        val updated = callback(current)
        if (current === updated) return false
        if (compareAndSet(current, updated)) return true
    }
}
