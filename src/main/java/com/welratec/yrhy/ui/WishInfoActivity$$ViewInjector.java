/*
 * Wires WishInfoActivity's taps for ButterKnife: the voice view calls voice with no arguments, and
 * the send button calls two handlers through one debouncing listener. No fields are bound, so
 * reset does nothing.
 */
package com.welratec.yrhy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class WishInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WishInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.voice, "method 'voice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.voice();
        }
      });
    // Two methods carry @OnClick(R.id.send_btn): one listener calls both, in declaration order.
    view = finder.findRequiredView(source, R.id.send_btn, "method 'doSendWish' and method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // If doSendWish throws, onClick is not reached for that tap.
          target.doSendWish();
          target.onClick(p0);
        }
      });
  }

  public static void reset(WishInfoActivity target) {
  }
}
