/*
 * Binds the five views of DianyuanListAdapter.ViewHolder from an item layout. The holder's
 * constructor triggers this through ButterKnife.inject, and reset clears the views again.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class DianyuanListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DianyuanListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, so the item layout must contain every id
    // below; the text argument names the field in that failure.
    view = finder.findRequiredView(source, R.id.dianyuan_phone, "field 'dianyuanPhone'");
    target.dianyuanPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.dianyuanName, "field 'dianyuanName'");
    target.dianyuanName = (TextView) view;
    view = finder.findRequiredView(source, R.id.dianyuanImage, "field 'dianyuanImage'");
    target.dianyuanImage = (ImageView) view;
    // The call button is the view with id editBtn.
    view = finder.findRequiredView(source, R.id.editBtn, "field 'callBtn'");
    target.callBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
  }

  public static void reset(DianyuanListAdapter.ViewHolder target) {
    target.dianyuanPhone = null;
    target.dianyuanName = null;
    target.dianyuanImage = null;
    target.callBtn = null;
    target.mTrash = null;
  }
}
