/*
 * Binds RegisterActivity's name and code inputs and points three buttons (login, obtain code and
 * submit) at one onClick(View) method. inject casts the inputs to EditText. reset clears those two
 * fields but not the listeners.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_name, "field 'mRegisterName'");
    target.mRegisterName = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_code, "field 'mRegisterCode'");
    target.mRegisterCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_login_btn, "method 'onClick'");
    // Each listener passes the clicked view on, so onClick can tell the login, obtain-code and
    // submit buttons apart by its id. Repeat clicks that arrive before the listener re-enables are
    // dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_obtain_code, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(RegisterActivity target) {
    target.mRegisterName = null;
    target.mRegisterCode = null;
  }
}
