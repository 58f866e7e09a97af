/*
 * Wires MainActivity's two bottom tab views to its onTab method, passing the tapped view so that
 * onTab can tell the tabs apart by id. No view is stored in a field, so reset has nothing to
 * clear.
 */
package com.welratec.yrhy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_tab_home, "method 'onTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The tapped view itself is forwarded as p0, and onTab compares its id with
          // R.id.main_tab_home.
          target.onTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_tab_user, "method 'onTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTab(p0);
        }
      });
  }

  public static void reset(MainActivity target) {
  }
}
