/*
 * Binds RecommedCardActivity's three text views to their layout ids and attaches a click listener
 * to the share button that calls share; reset clears the three bound fields.
 */
package com.welratec.yourong.ui.find;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class RecommedCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommedCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.recommend_code, "field 'mCode'");
    target.mCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.recommend_remark, "field 'mRemark'");
    target.mRemark = (TextView) view;
    // The share button is looked up only to attach its listener and is kept in no field, which is
    // why reset has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.recommend_share_btn, "method 'share'");
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap calls share once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.share();
        }
      });
  }

  public static void reset(RecommedCardActivity target) {
    target.mTitle = null;
    target.mCode = null;
    target.mRemark = null;
  }
}
