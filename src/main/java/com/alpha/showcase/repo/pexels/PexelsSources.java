/*
 * Holds one fixed list of three Pexels search types, in the order Popular, Curated, Search, built
 * once when the class loads.
 */
package com.alpha.showcase.repo.pexels;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PexelsSources {
    private static final List<PexelsSearchType> sources = CollectionsKt.listOf(new PexelsSearchType[]{
            PexelsSearchType.Popular.INSTANCE,
            PexelsSearchType.Curated.INSTANCE,
            PexelsSearchType.Search.INSTANCE
    });

    /**
     * Returns the same list instance on every call.
     */
    public static final List<PexelsSearchType> getSources() {
      return sources;
  }
}
