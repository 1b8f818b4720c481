package com.alpha.showcase.ui.play.paging

import androidx.paging.PagingConfig

object PagingConfigs {
   // Arguments are page size, prefetch distance, placeholders and initial load size. Each
   // config loads exactly one page first.
   private val mediumConfig: PagingConfig = PagingConfig(100, 20, true, 100)
   private val smallConfig: PagingConfig = PagingConfig(30, 5, true, 30)
   private val largeConfig: PagingConfig = PagingConfig(200, 20, true, 200)
   private val tinyConfig: PagingConfig = PagingConfig(3, 2, true, 3)

   fun getConfigForHeap(): PagingConfig {
      // maxMemory is the heap limit in bytes, and 1048576 bytes is 1 MiB. For example, a 384 MiB
      // heap gets mediumConfig and a 200 MiB heap gets smallConfig.
      val maxMemory = Runtime.getRuntime().maxMemory()
      val maxMemoryMb = maxMemory / 1048576L
      return if (maxMemoryMb >= 512L) {
         largeConfig
      } else {
         if (maxMemoryMb >= 256L) mediumConfig else smallConfig
      }
   }

   fun getSmallConfig(): PagingConfig {
      return smallConfig
   }
}
