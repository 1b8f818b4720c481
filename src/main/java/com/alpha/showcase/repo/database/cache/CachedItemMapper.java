package com.alpha.showcase.repo.database.cache;

import com.alpha.showcase.repo.database.entity.CachedItem;
import remote.RemoteApi;

/**
 * Maps domain data to and from cached items.
 */
public interface CachedItemMapper {
    Object fromCachedItem(CachedItem item, RemoteApi format);

    CachedItem toCachedItem(Object data, RemoteApi format, String sourceName, String type, boolean flag);
}
