/*
 * Binds MyWelfareActivity's five view fields: each id is looked up through the finder in the given
 * source and cast to its field type. The string passed with each id names the field for Butter
 * Knife's error when a required view is missing. reset sets the same five fields back to null.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class MyWelfareActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.MyWelfareActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the activity's layout must contain all five
    // views.
    view = finder.findRequiredView(source, R.id.my_welfare_listView, "field 'mMyWelfareListView'");
    target.mMyWelfareListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.my_welfare_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.mywelfare_select_layout, "field 'acslayout'");
    target.acslayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mywelfare_have_received, "field 'haveReceivedBtn'");
    target.haveReceivedBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.mywelfare_no_received, "field 'noReceived'");
    target.noReceived = (Button) view;
  }

  /**
   * After reset, any use of these fields before the next inject throws NullPointerException.
   */
  public static void reset(com.welratec.yrhy.ui.MyWelfareActivity target) {
    target.mMyWelfareListView = null;
    target.layout = null;
    target.acslayout = null;
    target.haveReceivedBtn = null;
    target.noReceived = null;
  }
}
