/*
 * Binds RegisterStepTwoActivity's password and repeated-password inputs and routes the submit
 * button to register(). Each view is found by id through the finder, which throws with the quoted
 * description when one is missing. reset clears only the two password fields.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class RegisterStepTwoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterStepTwoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_password, "field 'mRegisterPassword'");
    target.mRegisterPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password_again, "field 'mRegisterPasswordAgain'");
    target.mRegisterPasswordAgain = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_submit, "method 'register'");
    // Debounced: a click that arrives before the listener re-enables is dropped, so one quick
    // double tap calls register() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.register();
        }
      });
  }

  public static void reset(RegisterStepTwoActivity target) {
    target.mRegisterPassword = null;
    target.mRegisterPasswordAgain = null;
  }
}
