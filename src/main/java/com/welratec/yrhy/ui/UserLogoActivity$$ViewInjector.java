/*
 * Binds UserLogoActivity's views for ButterKnife: inject looks up eight views into the activity's
 * fields with findRequiredView, which fails with the quoted description when an id is absent from
 * the layout. The button and both images also route their taps through debouncing listeners to one
 * onClick, so that method must tell them apart by view id. reset nulls all eight fields, and
 * listeners already set stay on the views.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class UserLogoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserLogoActivity target, Object source) {
    View view;
    // Each lookup reuses the local view, so the listener for a view must be set before the next
    // findRequiredView replaces it.
    view = finder.findRequiredView(source, R.id.add_card_btn, "field 'mAddCardBtn' and method 'onClick'");
    target.mAddCardBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_card_img_z, "field 'mAddCardImgZ' and method 'onClick'");
    target.mAddCardImgZ = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_card_img_f, "field 'mAddCardImgF' and method 'onClick'");
    target.mAddCardImgF = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the views are only bound to fields, with no click handling.
    view = finder.findRequiredView(source, R.id.edit_cardNum, "field 'mEditCardNum'");
    target.mEditCardNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_title, "field 'mEditTitle'");
    target.mEditTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_note, "field 'mNote'");
    target.mNote = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_card_recommended, "field 'mAddCardRecom'");
    target.mAddCardRecom = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_card_mark, "field 'mEditCardMark'");
    target.mEditCardMark = (EditText) view;
  }

  public static void reset(UserLogoActivity target) {
    target.mAddCardBtn = null;
    target.mAddCardImgZ = null;
    target.mAddCardImgF = null;
    target.mEditCardNum = null;
    target.mEditTitle = null;
    target.mNote = null;
    target.mAddCardRecom = null;
    target.mEditCardMark = null;
  }
}
