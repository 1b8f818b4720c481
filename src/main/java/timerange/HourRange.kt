package timerange

/**
 * A range of hours of the day (or hour offsets), both ends included.
 */
data class HourRange(val first: Int, val last: Int) {
    operator fun contains(hour: Int): Boolean = hour in first..last
}
