package com.alpha.showcase.repo.database.cache;

import com.alpha.showcase.repo.database.entity.CachedItem;

/**
 * Maps domain data to and from cached items.
 */
public interface CachedItemMapper {
    Object fromCachedItem(CachedItem item, h8.a_2 format);

    CachedItem toCachedItem(Object data, h8.a_2 format, String sourceName, String type, boolean flag);
}
