// Stand-in for jonfinerty's Once library (served on JitPack only): remembers in this process when each tag was marked done.
package jonathanfinerty.once

import java.util.concurrent.TimeUnit

object Once {
    private val doneAt = HashMap<String, Long>()

    /** Whether [tag] was marked done within the last [amount] [timeUnit]s. */
    @JvmStatic
    fun beenDone(timeUnit: TimeUnit, amount: Long, tag: String): Boolean = synchronized(doneAt) {
        val at = doneAt[tag] ?: return false
        System.currentTimeMillis() - at < timeUnit.toMillis(amount)
    }

    @JvmStatic
    fun markDone(tag: String) = synchronized(doneAt) { doneAt[tag] = System.currentTimeMillis() }
}
