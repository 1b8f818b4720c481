package com.alpha.showcase.repo.database.cache;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Abstract with no members, so whatever FlowCollector requires is left to subclasses.
 */
public abstract class CacheFlow implements FlowCollector {
}
