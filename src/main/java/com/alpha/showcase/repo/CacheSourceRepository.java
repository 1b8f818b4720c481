package com.alpha.showcase.repo;

/**
 * Abstract with no members, so the SourceRepository contract is left to subclasses.
 */
public abstract class CacheSourceRepository implements SourceRepository {
}
