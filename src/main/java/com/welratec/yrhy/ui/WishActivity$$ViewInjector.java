/*
 * Makes taps on WishActivity's wish_make and wish_ranking views both call its onClick through
 * debouncing listeners; no view is kept in a field.
 */
package com.welratec.yrhy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class WishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WishActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wish_make, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wish_ranking, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Empty because inject binds no fields, so there is nothing to clear.
   */
  public static void reset(WishActivity target) {
  }
}
