/*
 * Binds the four views of a wish ranking row to a ViewHolder's fields, and clears them again.
 * inject looks up each id under source through the finder and casts the view to the field's type;
 * findRequiredView fails if a view is missing. reset nulls the same four fields, so the holder no
 * longer refers to any view.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class WishRankingListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WishRankingListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wish_ranking_item_rank, "field 'rank'");
    target.rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_ranking_item_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_ranking_item_count, "field 'count'");
    target.count = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_ranking_item_join, "field 'joinBtn'");
    target.joinBtn = (Button) view;
  }

  public static void reset(WishRankingListAdapter.ViewHolder target) {
    target.rank = null;
    target.content = null;
    target.count = null;
    target.joinBtn = null;
  }
}
