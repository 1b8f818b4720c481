package com.alpha.showcase.repo

import kotlinx.serialization.json.Json

/**
 * The Json that reads the Supabase function replies: fields the reply adds are skipped, and a
 * nullable field the reply leaves out decodes as null.
 */
object SupabaseJson {
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    fun instance(): Json = json
}
