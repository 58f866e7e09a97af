/*
 * Binds each view field of a merchant row holder to the view with the matching id in a source, and
 * can clear them all again. inject looks up ten ids through the finder and casts each result to
 * the field's declared type. Every lookup is required, so the finder fails when a layout lacks one
 * of the ids. reset sets the same ten fields to null, so the holder no longer refers to any row
 * view.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.welratec.yourong.R;

public class MerchantListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup passes a description of the field, which the finder uses when it reports a missing
   * view. The cast after a lookup throws ClassCastException if the layout holds a view of another
   * type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final MerchantListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_list_item, "field 'merchantListItem'");
    target.merchantListItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_img, "field 'merchantListItemImg'");
    target.merchantListItemImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_name, "field 'merchantListItemName'");
    target.merchantListItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_info, "field 'merchantListItemInfo'");
    target.merchantListItemInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_distance, "field 'merchantListItemDistance'");
    target.merchantListItemDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_discount, "field 'merchantListItemDiscount'");
    target.merchantListItemDiscount = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_welfare, "field 'merchantListItemWelfare'");
    target.merchantListItemWelfare = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_id, "field 'merchantListItemId'");
    target.merchantListItemId = (TextView) view;
    // The swipe container and trash ids are not merchant-specific: the wish and welfare rows in
    // this package bind the same two ids, and every adapter here reports home_card_swipe as its
    // swipe container.
    view = finder.findRequiredView(source, R.id.home_card_swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeLayout) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
  }

  public static void reset(MerchantListAdapter.ViewHolder target) {
    target.merchantListItem = null;
    target.merchantListItemImg = null;
    target.merchantListItemName = null;
    target.merchantListItemInfo = null;
    target.merchantListItemDistance = null;
    target.merchantListItemDiscount = null;
    target.merchantListItemWelfare = null;
    target.merchantListItemId = null;
    target.mSwipeLayout = null;
    target.mTrash = null;
  }
}
