/*
 * Binds the member list screen's XListView to memberListView by id, and nulls it again in reset;
 * no click bindings are set here.
 */
package com.welratec.yrhy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class MemberListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MemberListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_listView, "field 'memberListView'");
    target.memberListView = (XListView) view;
  }

  public static void reset(MemberListActivity target) {
    target.memberListView = null;
  }
}
