package com.alpha.showcase.app;

import android.service.dreams.DreamService;

import androidx.lifecycle.b0_2;

import com.alpha.showcase.ui.sourcelist.SourceViewModel;

/**
 * Abstract, so only a concrete subclass can be instantiated and run.
 */
public abstract class SourceDreamService extends DreamService implements b0_2, o5.i_2 {
  public static final SourceViewModel obtainSourceViewModel(SourceDreamService service) {
    throw null;
  }
}
