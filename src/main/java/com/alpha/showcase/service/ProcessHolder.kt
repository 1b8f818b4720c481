/*
 * Singleton holding process state: a running flag visible across threads, the current Process, and
 * a one-thread dispatcher that runs its work one task at a time.
 */
package com.alpha.showcase.service

import com.alpha.showcase.ManagerHolder
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

object ProcessHolder {
    
    @Volatile
    private var running: Boolean = false
    
    private var process: Process? = null
    
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    
    private fun getSharedInstance(): ManagerHolder = ManagerHolder.getInstance()
}
