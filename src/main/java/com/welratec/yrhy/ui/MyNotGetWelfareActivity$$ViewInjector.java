/*
 * Binds five views of MyNotGetWelfareActivity from a view source: the welfare list, a frame
 * layout, a selector row and that row's two buttons. inject casts each one to its field's widget
 * type and throws through the finder when an id is missing. No click handlers are set here, and
 * reset clears all five fields.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class MyNotGetWelfareActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyNotGetWelfareActivity target, Object source) {
    View view;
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

  public static void reset(MyNotGetWelfareActivity target) {
    target.mMyWelfareListView = null;
    target.layout = null;
    target.acslayout = null;
    target.haveReceivedBtn = null;
    target.noReceived = null;
  }
}
