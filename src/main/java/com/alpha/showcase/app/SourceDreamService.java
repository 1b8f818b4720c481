/*
 * Declares a screensaver service that is also a lifecycle owner and a saved-state owner, with a
 * static accessor for a source view model.
 */
package com.alpha.showcase.app;

import android.service.dreams.DreamService;

import androidx.lifecycle.LifecycleOwner;

import com.alpha.showcase.ui.sourcelist.SourceViewModel;

public abstract class SourceDreamService extends DreamService implements LifecycleOwner, androidx.savedstate.SavedStateRegistryOwner {
  public static final SourceViewModel obtainSourceViewModel(SourceDreamService service) {
    throw null;
  }
}
