/*
 * Binds MerchantLocationActivity's latitude and longitude inputs and routes the save button to
 * save(). inject casts both inputs to EditText. reset clears the two fields but leaves the save
 * listener in place.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class MerchantLocationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MerchantLocationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_latitude, "field 'latitude'");
    target.latitude = (EditText) view;
    view = finder.findRequiredView(source, R.id.location_longitude, "field 'longitude'");
    target.longitude = (EditText) view;
    view = finder.findRequiredView(source, R.id.save_btn, "method 'save'");
    // The debouncing listener drops clicks that arrive before it re-enables, so a fast double tap
    // does not call save() twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.save();
        }
      });
  }

  public static void reset(MerchantLocationActivity target) {
    target.latitude = null;
    target.longitude = null;
  }
}
