/*
 * Binds WishInfoViewActivity's six view fields by id and routes taps on the call_phone view to its
 * call method; reset clears the same six fields. Each lookup uses findRequiredView, whose
 * description string names the field or method in the error raised when the id is missing from the
 * layout.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class WishInfoViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WishInfoViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wish_member_name, "field 'wishMemberName'");
    target.wishMemberName = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_createtime, "field 'wishCreatetime'");
    target.wishCreatetime = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_name, "field 'wishContent'");
    target.wishContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_reply, "field 'merchantReply'");
    target.merchantReply = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton'");
    target.submitButton = (Button) view;
    view = finder.findRequiredView(source, R.id.call_phone, "field 'callPhoneBtn' and method 'call'");
    target.callPhoneBtn = (ImageView) view;
    // The debouncing listener drops rapid repeat taps, so call() runs once per burst instead of
    // opening the dialer several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.call();
        }
      });
  }

  /**
   * Nulls every bound field so the target stops holding views from a destroyed layout.
   */
  public static void reset(WishInfoViewActivity target) {
    target.wishMemberName = null;
    target.wishCreatetime = null;
    target.wishContent = null;
    target.merchantReply = null;
    target.submitButton = null;
    target.callPhoneBtn = null;
  }
}
