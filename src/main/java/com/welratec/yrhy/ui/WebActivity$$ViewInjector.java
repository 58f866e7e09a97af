/*
 * Binds WebActivity's progress bar and web view into its fields for ButterKnife through
 * findRequiredView, with no click handling; reset sets both fields back to null.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class WebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_progressbar, "field 'mSettingProgressbar'");
    target.mSettingProgressbar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.setting_webview, "field 'mSettingWebview'");
    // The cast throws ClassCastException if the view at setting_webview is not a WebView.
    target.mSettingWebview = (WebView) view;
  }

  public static void reset(WebActivity target) {
    target.mSettingProgressbar = null;
    target.mSettingWebview = null;
  }
}
