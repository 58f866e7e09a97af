/*
 * Binds the chain-store list screen's list view and its enclosing layout to the activity's fields
 * by resource id, failing if either is missing. reset clears both so the activity holds no view
 * references afterward.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class LianSuoDianListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LianSuoDianListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.liansuodian_listView, "field 'lianSuoDianListView'");
    target.lianSuoDianListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.liansuodian_list_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
  }

  public static void reset(LianSuoDianListActivity target) {
    target.lianSuoDianListView = null;
    target.layout = null;
  }
}
