package coil3.network.internal

internal class LazyValue<P, T>(initializer: (P) -> T) {

    private var initializer: ((P) -> T)? = initializer

    @Volatile
    private var value: Any? = UNINITIALIZED

    // The sentinel for a value not computed yet (coil-network's own is private to its file).
    private object UNINITIALIZED

    /**
     * 首次调用时用 [param] 计算值（双重检查加锁），之后直接返回缓存值。
     */
    @Suppress("UNCHECKED_CAST")
    fun get(param: P): T {
        val current = value
        if (current !== UNINITIALIZED) {
            return current as T
        }
        return synchronized(this) {
            // Re-read under the lock, because another thread may have stored the value after the
            // first check.
            val locked = value
            if (locked === UNINITIALIZED) {
                val newValue = initializer!!.invoke(param)
                value = newValue
                // The initializer is dropped only after the value is stored, so it never runs
                // twice.
                initializer = null
                newValue
            } else {
                locked as T
            }
        }
    }
}
