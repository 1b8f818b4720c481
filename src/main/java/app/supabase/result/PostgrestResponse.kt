/*
 * Holds a response body and derives count from the Content-Range header's total.
 */
package app.supabase.result

import bg.b1_2

import io.github.jan.supabase.postgrest.b_2

class PostgrestResponse(
    val data: String,
    private val headers: b1_2,
    val postgrest: b_2
) {
    private val contentRange: String? = headers["Content-Range"]

    val count: Long?
        get() = contentRange?.substringAfterLast("/")?.toLongOrNull()
}
