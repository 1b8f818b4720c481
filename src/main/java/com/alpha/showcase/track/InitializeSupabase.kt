/*
 * Signs the shared Supabase client in as an anonymous user.
 */
package com.alpha.showcase.track

import io.github.jan.supabase.auth.auth

suspend fun initializeSupabase() {
    val supabase = Supabase.supabaseClient
    supabase.auth.signInAnonymously()
}
