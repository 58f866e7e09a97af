/*
 * Binds the six view fields of a wish row holder to the views with the matching ids, and clears
 * them again. inject looks up each required id through the finder and casts the result to the
 * field's type. reset nulls the same six fields.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class MyWishAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyWishAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wish_createtime, "field 'wishCreateTime'");
    target.wishCreateTime = (TextView) view;
    // Field and id names differ here: memberName is bound to wishName, and memberLogo to
    // wishImage.
    view = finder.findRequiredView(source, R.id.wishName, "field 'memberName'");
    target.memberName = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_content, "field 'wishContent'");
    target.wishContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.wishImage, "field 'memberLogo'");
    target.memberLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.qiang_btn, "field 'qiangBtn'");
    target.qiangBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
  }

  public static void reset(MyWishAdapter.ViewHolder target) {
    target.wishCreateTime = null;
    target.memberName = null;
    target.wishContent = null;
    target.memberLogo = null;
    target.qiangBtn = null;
    target.mTrash = null;
  }
}
