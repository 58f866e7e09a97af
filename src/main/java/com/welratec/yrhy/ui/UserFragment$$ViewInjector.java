/*
 * Binds UserFragment's three display views and wires five clickable ids to the fragment's clicks
 * method, one handler for all of them. Each listener is ButterKnife's DebouncingOnClickListener,
 * which drops a click that arrives while an earlier click is still pending, so a quick double tap
 * opens only one screen. reset clears only the three view fields; the click listeners stay
 * attached to their views.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class UserFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.UserFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.meber_image, "field 'memberImage'");
    target.memberImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.member_mobile, "field 'memberMobile'");
    target.memberMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.memer_name, "field 'memerName'");
    target.memerName = (TextView) view;
    // The description names the method, so a missing id is reported against clicks rather than a
    // field.
    view = finder.findRequiredView(source, R.id.user_info, "method 'clicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Passes the tapped view on so that clicks can branch on its id.
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_welfare, "method 'clicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_wish, "method 'clicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_collection, "method 'clicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_setting, "method 'clicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clicks(p0);
        }
      });
  }

  public static void reset(com.welratec.yrhy.ui.UserFragment target) {
    target.memberImage = null;
    target.memberMobile = null;
    target.memerName = null;
  }
}
