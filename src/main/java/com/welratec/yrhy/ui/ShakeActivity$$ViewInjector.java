/*
 * Binds ShakeActivity's views for ButterKnife: inject looks up the back image and the welfare list
 * into the activity's fields and makes taps on the more_history view call clicks through a
 * debouncing listener. reset clears the two fields but leaves the listener on its view.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;

public class ShakeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShakeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yrhy_back, "field 'backBtn'");
    target.backBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.welfare_listView, "field 'welfareListView'");
    target.welfareListView = (LinearLayoutForListView) view;
    // more_history gets no field, only the listener.
    view = finder.findRequiredView(source, R.id.more_history, "method 'clicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clicks(p0);
        }
      });
  }

  public static void reset(ShakeActivity target) {
    target.backBtn = null;
    target.welfareListView = null;
  }
}
