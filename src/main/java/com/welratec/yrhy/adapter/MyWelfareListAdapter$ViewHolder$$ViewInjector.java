/*
 * Binds the six view fields of a welfare row holder to the views with the matching ids, and clears
 * them again. inject looks up each required id through the finder and casts it to the field's
 * type, so a missing id or a view of another type fails there. reset nulls the same six fields.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class MyWelfareListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyWelfareListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mywelfare_list_item_img, "field 'mywelfareListItemImg'");
    target.mywelfareListItemImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.apply_btn, "field 'applyBtn'");
    target.applyBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mywelfare_list_item_name, "field 'mywelfareListItemName'");
    target.mywelfareListItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.mywelfare_list_item_welfare_date, "field 'mywelfareListItemWelfareDate'");
    target.mywelfareListItemWelfareDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.mywelfare_list_item, "field 'mywelfareListItemRL'");
    target.mywelfareListItemRL = (RelativeLayout) view;
    // The trash id is the same one the merchant and wish rows bind.
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
  }

  public static void reset(MyWelfareListAdapter.ViewHolder target) {
    target.mywelfareListItemImg = null;
    target.applyBtn = null;
    target.mywelfareListItemName = null;
    target.mywelfareListItemWelfareDate = null;
    target.mywelfareListItemRL = null;
    target.mTrash = null;
  }
}
