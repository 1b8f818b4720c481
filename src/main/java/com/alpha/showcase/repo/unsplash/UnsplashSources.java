package com.alpha.showcase.repo.unsplash;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class UnsplashSources {
    /**
     * Built once at class load; every call returns this same five-entry list, keeping this order
     * from Popular to Random.
     */
    private static final List<UnsplashSearchType> sources = CollectionsKt.listOf(new UnsplashSearchType[]{
            UnsplashSearchType.Popular.INSTANCE,
            UnsplashSearchType.Latest.INSTANCE,
            UnsplashSearchType.Editorial.INSTANCE,
            UnsplashSearchType.Search.INSTANCE,
            UnsplashSearchType.Random.INSTANCE
    });

    public static final List<UnsplashSearchType> getSources() {
      return sources;
  }
}
