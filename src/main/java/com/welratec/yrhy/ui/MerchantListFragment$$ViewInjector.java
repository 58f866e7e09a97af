/*
 * Binds MerchantListFragment's list, foot-print image and frame layout from a view source, casting
 * each to its field's type and throwing through the finder if an id is missing. No click handlers
 * are bound, and reset clears the three fields.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class MerchantListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MerchantListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_listView, "field 'mMerchantListView'");
    target.mMerchantListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.foot_print, "field 'mFootPrint'");
    target.mFootPrint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nearby_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
  }

  /**
   * Only nulls the fields; the views themselves are not touched.
   */
  public static void reset(MerchantListFragment target) {
    target.mMerchantListView = null;
    target.mFootPrint = null;
    target.layout = null;
  }
}
