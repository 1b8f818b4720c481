// What view binding generates from res/layout/layout_native_ad_small.xml (the Android build makes it; this build does not).
package com.alpha.showcase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.alpha.showcase.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Wraps only the root NativeAdView of layout_native_ad_small and exposes no child views, so
 * getRoot is its only accessor.
 */
public final class LayoutNativeAdSmallBinding implements ViewBinding {
  private final NativeAdView rootView;

  private LayoutNativeAdSmallBinding(NativeAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and then adds the view to parent when attachToParent is true, so parent must
   * be non-null in that case. The cast fails if the layout's root is not a NativeAdView.
   */
  public static LayoutNativeAdSmallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_native_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LayoutNativeAdSmallBinding((NativeAdView) root);
  }
}
