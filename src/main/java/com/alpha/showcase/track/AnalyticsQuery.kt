package com.alpha.showcase.track

import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Count
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnalyticsQuery {

    companion object {

        // Counts "analytics_events" rows with the given name, optionally only those from the given timestamp on
        suspend fun getEventCountByName(
            eventName: String,
            fromTimestamp: String? = null
        ): Long = withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher and selects only the id column.
            val result = Supabase.postgrest["analytics_events"].select(Columns.raw("id")) {
                count(Count.EXACT)
                filter {
                    eq("event_name", eventName)
                    // With a null fromTimestamp no lower bound is added, so every event with that
                    // name counts.
                    fromTimestamp?.let {
                        gte("timestamp", it)
                    }
                }
            }

            // A missing count is reported as 0
            result.countOrNull() ?: 0L
        }
    }
}
