/*
 * Binds PersonalInformationActivity's mobile, name, female radio button and birthday views, and
 * routes the save button to save(). reset clears the four fields and leaves the save listener on
 * its view.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class PersonalInformationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonalInformationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.form_mobile, "field 'mobile'");
    target.mobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.form_name, "field 'name'");
    target.name = (EditText) view;
    // Only the female radio is bound, so the activity reads sex from its checked state alone.
    view = finder.findRequiredView(source, R.id.form_sex_female, "field 'female'");
    target.female = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.form_birthday, "field 'birthday'");
    target.birthday = (EditText) view;
    view = finder.findRequiredView(source, R.id.save_btn, "method 'save'");
    // Debounced, so a click that arrives before the listener re-enables is dropped and one fast
    // double tap calls save() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.save();
        }
      });
  }

  public static void reset(PersonalInformationActivity target) {
    target.mobile = null;
    target.name = null;
    target.female = null;
    target.birthday = null;
  }
}
