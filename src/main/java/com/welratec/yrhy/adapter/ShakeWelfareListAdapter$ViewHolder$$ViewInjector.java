/*
 * Looks up the image, name and content views of one welfare row by id and stores them on a
 * ShakeWelfareListAdapter.ViewHolder; reset sets all three back to null. The description strings
 * name each field in the error findRequiredView raises when an id is missing from the row layout.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class ShakeWelfareListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShakeWelfareListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shake_welfare_item_img, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shake_welfare_item_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.shake_welfare_item_content, "field 'content'");
    target.content = (TextView) view;
  }

  public static void reset(ShakeWelfareListAdapter.ViewHolder target) {
    target.image = null;
    target.name = null;
    target.content = null;
  }
}
