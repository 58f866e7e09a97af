/*
 * Binds the eight views of LianSuoDianListAdapter.ViewHolder from an item layout when the holder's
 * constructor calls ButterKnife.inject. reset clears every one of them back to null.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class LianSuoDianListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LianSuoDianListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView stops with an error naming the field if an id is absent, so the item layout
    // must contain all eight ids, including both editBtn and deleteBtn.
    view = finder.findRequiredView(source, R.id.liansuodianId, "field 'liansuodianId'");
    target.liansuodianId = (TextView) view;
    view = finder.findRequiredView(source, R.id.liansuodianName, "field 'liansuodianName'");
    target.liansuodianName = (TextView) view;
    view = finder.findRequiredView(source, R.id.liansuodianPhone, "field 'liansuodianPhone'");
    target.liansuodianPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.liansuodianAddress, "field 'liansuodianAddress'");
    target.liansuodianAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.liansuodianImage, "field 'liansuodianImage'");
    target.liansuodianImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.editBtn, "field 'editBtn'");
    target.editBtn = (ImageView) view;
      view = finder.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn'");
      target.deleteBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
  }

  /**
   * After reset the holder's views are null, so fillValues must not run on it again until inject
   * is called.
   */
  public static void reset(LianSuoDianListAdapter.ViewHolder target) {
    target.liansuodianId = null;
    target.liansuodianName = null;
    target.liansuodianPhone = null;
    target.liansuodianAddress = null;
    target.liansuodianImage = null;
    target.editBtn = null;
      target.deleteBtn = null;
      target.mTrash = null;
  }
}
