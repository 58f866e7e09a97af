/*
 * Binds WishRankingActivity's list, an XListView found by findRequiredView, into its field for
 * ButterKnife; reset sets that field back to null.
 */
package com.welratec.yrhy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class WishRankingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WishRankingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wish_ranking_listView, "field 'wishRankingListView'");
    target.wishRankingListView = (XListView) view;
  }

  public static void reset(WishRankingActivity target) {
    target.wishRankingListView = null;
  }
}
