/*
 * Binds SettingActivity's wifi and push check boxes from a view source, throwing through the
 * finder when an id is missing. No click handlers are bound here, and reset sets both fields back
 * to null.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_wifi, "field 'wifi'");
    target.wifi = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.setting_push, "field 'push'");
    target.push = (CheckBox) view;
  }

  public static void reset(SettingActivity target) {
    target.wifi = null;
    target.push = null;
  }
}
