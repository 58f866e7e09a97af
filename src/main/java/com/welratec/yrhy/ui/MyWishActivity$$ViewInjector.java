/*
 * Binds the four views of the wish screen into MyWishActivity's fields. inject looks up each id
 * through the finder, which insists that the view exists, then casts it to the field's type. reset
 * nulls the same four fields, so it belongs after inject, once the views are no longer used.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class MyWishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.MyWishActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_wish_listView, "field 'mMyWishListView'");
    target.mMyWishListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.my_wish_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.mywish_no_get, "field 'mywishNoGetBtn'");
    target.mywishNoGetBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.mywish_get, "field 'mywishGet'");
    target.mywishGet = (Button) view;
  }

  /**
   * Clears exactly the fields that inject set. After this, MyWishActivity must not touch the views
   * until inject runs again.
   */
  public static void reset(com.welratec.yrhy.ui.MyWishActivity target) {
    target.mMyWishListView = null;
    target.layout = null;
    target.mywishNoGetBtn = null;
    target.mywishGet = null;
  }
}
