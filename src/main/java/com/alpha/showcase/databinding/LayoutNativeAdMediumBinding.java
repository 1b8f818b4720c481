// What view binding generates from res/layout/layout_native_ad_medium.xml (the Android build makes it; this build does not).
package com.alpha.showcase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.alpha.showcase.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class LayoutNativeAdMediumBinding implements ViewBinding {
  private final NativeAdView rootView;

  public final TextView advertiser;

  public final TextView body;

  public final Button callToAction;

  public final TextView headline;

  public final ImageView icon;

  public final TextView price;

  public final RatingBar starRating;

  public final TextView store;

  private LayoutNativeAdMediumBinding(NativeAdView rootView, TextView advertiser, TextView body, Button callToAction, TextView headline, ImageView icon, TextView price, RatingBar starRating, TextView store) {
    this.rootView = rootView;
    this.advertiser = advertiser;
    this.body = body;
    this.callToAction = callToAction;
    this.headline = headline;
    this.icon = icon;
    this.price = price;
    this.starRating = starRating;
    this.store = store;
  }

  @Override
  public NativeAdView getRoot() {
    return rootView;
  }

  public static LayoutNativeAdMediumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_native_ad_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutNativeAdMediumBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.advertiser;
      TextView advertiser = rootView.findViewById(id);
      if (advertiser == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.callToAction;
      Button callToAction = rootView.findViewById(id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.starRating;
      RatingBar starRating = rootView.findViewById(id);
      if (starRating == null) {
        break missingId;
      }

      id = R.id.store;
      TextView store = rootView.findViewById(id);
      if (store == null) {
        break missingId;
      }

      return new LayoutNativeAdMediumBinding((NativeAdView) rootView, advertiser, body, callToAction, headline, icon, price, starRating, store);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
