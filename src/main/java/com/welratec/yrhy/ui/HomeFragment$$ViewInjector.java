/*
 * Wires HomeFragment's eight @OnClick methods to their views. For each id it fetches a required
 * view from source and sets a debouncing listener that calls the matching public method on target.
 * ButterKnife.inject, called in HomeFragment.onCreateView, is what runs inject here. reset has
 * nothing to undo, because no fields of target are assigned, only listeners.
 */
package com.welratec.yrhy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class HomeFragment$$ViewInjector {
  /**
   * The finder hides whether source is a View or an Activity. findRequiredView fails if an id is
   * absent, and puts the quoted description into its error message.
   */
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.HomeFragment target, Object source) {
    // A single local is reused for each lookup, since only the listener has to outlive the call.
    View view;
    view = finder.findRequiredView(source, R.id.yrhy_saomiao, "method 'saomiao'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saomiao();
        }
      });
    view = finder.findRequiredView(source, R.id.logoutBtn, "method 'logout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.logout();
        }
      });
    view = finder.findRequiredView(source, R.id.m_welfare, "method 'welfare'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.welfare();
        }
      });
    // The id m_wish is bound to the method qiangren; the id name and the method name differ.
    view = finder.findRequiredView(source, R.id.m_wish, "method 'qiangren'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.qiangren();
        }
      });
    view = finder.findRequiredView(source, R.id.m_member, "method 'member'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.member();
        }
      });
    // m_vip calls vip, which opens MerchantInfoEditActivity.
    view = finder.findRequiredView(source, R.id.m_vip, "method 'vip'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.vip();
        }
      });
    view = finder.findRequiredView(source, R.id.m_dianyuan, "method 'dianyuan'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.dianyuan();
        }
      });
    view = finder.findRequiredView(source, R.id.m_dianpu, "method 'dianpu'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.dianpu();
        }
      });
  }
  /**
   * Left empty because inject stores nothing on target that would need clearing.
   */
  public static void reset(com.welratec.yrhy.ui.HomeFragment target) {
  }
}
