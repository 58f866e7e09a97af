/*
 * Binds SearchActivity's keyword input and routes the search button to search(). Because search()
 * is package-private, this binder has to be in the same package. reset clears the keyword field.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_keywords, "field 'mSearchKeywords'");
    target.mSearchKeywords = (EditText) view;
    view = finder.findRequiredView(source, R.id.search_btn, "method 'search'");
    // Dropping repeat clicks keeps a fast double tap from starting two searches.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.search();
        }
      });
  }

  public static void reset(SearchActivity target) {
    target.mSearchKeywords = null;
  }
}
