/*
 * Coroutine-style data access for generated images: insert, delete and getById each take a
 * Continuation, while observeAll returns an e_2 directly.
 */
package com.alpha.showcase.repo.database.dao;

import com.alpha.showcase.repo.database.entity.GeneratedImage;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.e_2;

public interface GeneratedImageDao {
  e_2 observeAll();

  Object insert(GeneratedImage image, Continuation continuation);

  Object delete(GeneratedImage image, Continuation continuation);

  Object getById(long id, Continuation continuation);
}
