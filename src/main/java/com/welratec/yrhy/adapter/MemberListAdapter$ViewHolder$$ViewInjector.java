/*
 * Binds the five views of MemberListAdapter.ViewHolder when its constructor calls
 * ButterKnife.inject, and reset sets each one back to null.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class MemberListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MemberListAdapter.ViewHolder target, Object source) {
    View view;
    // Each findRequiredView call fails with the given field name if the item layout lacks that id.
    view = finder.findRequiredView(source, R.id.member_phone, "field 'memberPhone'");
    target.memberPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.memberName, "field 'memberName'");
    target.memberName = (TextView) view;
    // The memberLogo field is bound to the memberImage id, and callBtn to editBtn.
    view = finder.findRequiredView(source, R.id.memberImage, "field 'memberLogo'");
    target.memberLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.editBtn, "field 'callBtn'");
    target.callBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
  }

  public static void reset(MemberListAdapter.ViewHolder target) {
    target.memberPhone = null;
    target.memberName = null;
    target.memberLogo = null;
    target.callBtn = null;
    target.mTrash = null;
  }
}
