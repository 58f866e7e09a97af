/*
 * Binds the six views ShakeResultActivity marks with @InjectView. It finds each id in source and
 * casts the result to the field's type; reset clears the same six fields. findRequiredView fails
 * with the quoted field description when an id is absent, and a view of a different type fails the
 * cast. ButterKnife.inject in the activity reaches this class after setContentView.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class ShakeResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.ShakeResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_mobile, "field 'memberMobileTV'");
    target.memberMobileTV = (EditText) view;
    view = finder.findRequiredView(source, R.id.liansuodianName, "field 'memberNameTV'");
    target.memberNameTV = (EditText) view;
    view = finder.findRequiredView(source, R.id.welfare_name, "field 'welfareNameTV'");
    target.welfareNameTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_info, "field 'welfareInfoTV'");
    target.welfareInfoTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_id, "field 'welfareIdTV'");
    target.welfareIdTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.wefare_image, "field 'wefareImageIV'");
    target.wefareImageIV = (ImageView) view;
  }

  /**
   * Only nulls the activity's references; the views themselves and their contents are left
   * untouched.
   */
  public static void reset(com.welratec.yrhy.ui.ShakeResultActivity target) {
    target.memberMobileTV = null;
    target.memberNameTV = null;
    target.welfareNameTV = null;
    target.welfareInfoTV = null;
    target.welfareIdTV = null;
    target.wefareImageIV = null;
  }
}
