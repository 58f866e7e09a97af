/*
 * Binds MyCollectionActivity's single ListView from a view source, throwing through the finder if
 * the id is missing. reset sets that field back to null.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class MyCollectionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyCollectionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collection_listView, "field 'mCollectionListView'");
    target.mCollectionListView = (ListView) view;
  }

  public static void reset(MyCollectionActivity target) {
    target.mCollectionListView = null;
  }
}
