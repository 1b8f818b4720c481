package com.alpha.showcase.repo.database.cache;

import kotlinx.coroutines.flow.f_2;

/**
 * Abstract with no members, so whatever f_2 requires is left to subclasses.
 */
public abstract class CacheFlow implements f_2 {
}
