/*
 * Binds MerchantInfoActivity's four display views and its join button from a view source, and
 * unbinds them again. inject looks up each id through the finder, casts the view to the field's
 * widget type and stores it; reset clears those fields.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class MerchantInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MerchantInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_info_logo, "field 'logo'");
    target.logo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.merchant_info_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_info_detail, "field 'detail'");
    target.detail = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_info_welfare_list, "field 'welfareListView'");
    target.welfareListView = (ListView) view;
    // A missing id throws with this description naming the member. The join listener drops repeat
    // clicks that arrive before it re-enables.
    view = finder.findRequiredView(source, R.id.merchant_info_join, "method 'join'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.join();
        }
      });
  }

  /**
   * Only the four fields are cleared; the click listener set on the join view is left on that
   * view.
   */
  public static void reset(MerchantInfoActivity target) {
    target.logo = null;
    target.name = null;
    target.detail = null;
    target.welfareListView = null;
  }
}
