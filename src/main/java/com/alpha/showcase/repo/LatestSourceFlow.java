package com.alpha.showcase.repo;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Abstract with no members, so whatever FlowCollector requires is left to subclasses.
 */
public abstract class LatestSourceFlow implements FlowCollector {
}
