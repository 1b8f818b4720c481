package com.alpha.showcase.repo;

import kotlinx.coroutines.flow.f_2;

/**
 * Abstract with no members, so whatever f_2 requires is left to subclasses.
 */
public abstract class LatestSourceFlow implements f_2 {
}
