package throttle

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Per-day counters kept in their own preferences file. init opens the file and, on the first start
 * of a new day, clears the counts of earlier days.
 */
object DailyThrottle {
    private const val KEY_DAY = "day"
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        val p = context.applicationContext.getSharedPreferences("daily_throttle", Context.MODE_PRIVATE)
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        if (p.getString(KEY_DAY, null) != today) {
            p.edit().clear().putString(KEY_DAY, today).apply()
        }
        prefs = p
    }
}
