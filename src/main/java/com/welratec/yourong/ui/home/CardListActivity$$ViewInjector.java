/*
 * Binds CardListActivity's list view to R.id.card_listView on inject, and reset sets the field
 * back to null.
 */
package com.welratec.yourong.ui.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class CardListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CardListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_listView, "field 'mCardListView'");
    target.mCardListView = (ListView) view;
  }

  public static void reset(CardListActivity target) {
    target.mCardListView = null;
  }
}
