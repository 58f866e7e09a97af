/*
 * Fills a MerchantTypeAdapter.ViewHolder from an inflated grid cell by looking up the image and
 * name views by id and storing them on the holder; reset nulls both. findRequiredView throws when
 * the cell layout lacks either id.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class MerchantTypeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MerchantTypeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_type_item_img, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.merchant_type_item_name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(MerchantTypeAdapter.ViewHolder target) {
    target.image = null;
    target.name = null;
  }
}
