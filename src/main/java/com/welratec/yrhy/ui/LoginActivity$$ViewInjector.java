/*
 * Binds the login screen's username and password fields, and routes taps on the login, register
 * and forgot-password views to LoginActivity.onClick. Each listener is a
 * DebouncingOnClickListener, which ignores a further click arriving before the previous one's
 * handling is re-enabled. reset clears only the two fields; the three listeners stay on their
 * views.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_username, "field 'username'");
    target.username = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_password, "field 'password'");
    target.password = (EditText) view;
    // The description names only a method because this view gets a listener but no field.
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_register, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_forget, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(LoginActivity target) {
    target.username = null;
    target.password = null;
  }
}
