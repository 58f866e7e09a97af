/*
 * Binds the logo and image views of the store picture screen and makes a tap on either call
 * MerchantImageActivity.pick with the tapped view, which tells the two apart by id. Each tap goes
 * through a debouncing listener. reset nulls both fields and leaves the listeners on the views.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class MerchantImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MerchantImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_logo, "field 'logo' and method 'pick'");
    target.logo = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.pick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.merchant_image, "field 'image' and method 'pick'");
    target.image = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.pick(p0);
        }
      });
  }

  public static void reset(MerchantImageActivity target) {
    target.logo = null;
    target.image = null;
  }
}
