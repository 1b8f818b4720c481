package com.alpha.showcase.ui.play.paging;

import androidx.paging.PagingConfig;

import org.jetbrains.annotations.NotNull;

public final class PagingConfigs {
   @NotNull
   public static final PagingConfigs INSTANCE;
   public static final int $stable = 8;
   @NotNull
   private static final PagingConfig mediumConfig;
   @NotNull
   private static final PagingConfig smallConfig;
   @NotNull
   private static final PagingConfig largeConfig;
   @NotNull
   private static final PagingConfig tinyConfig;

   private PagingConfigs() {
   }

   @NotNull
   public final PagingConfig getConfigForHeap() {
      // maxMemory is the heap limit in bytes, and 1048576 bytes is 1 MiB. For example, a 384 MiB
      // heap gets mediumConfig and a 200 MiB heap gets smallConfig.
      long maxMemory = Runtime.getRuntime().maxMemory();
      long maxMemoryMb = maxMemory / (long)1048576;
      if (maxMemoryMb >= (long)512) {
         return largeConfig;
      } else {
         return maxMemoryMb >= (long)256 ? mediumConfig : smallConfig;
      }
   }

   @NotNull
   public final PagingConfig getSmallConfig() {
      return smallConfig;
   }

   static {
      PagingConfigs instance = new PagingConfigs();
      INSTANCE = instance;
      // Arguments are page size, prefetch distance, placeholders and initial load size. Each
      // config loads exactly one page first.
      mediumConfig = new PagingConfig(100, 20, true, 100);
      smallConfig = new PagingConfig(30, 5, true, 30);
      largeConfig = new PagingConfig(200, 20, true, 200);
      tinyConfig = new PagingConfig(3, 2, true, 3);
   }
}
