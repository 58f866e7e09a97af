/*
 * Binds six views of DuihuakuangActivity by id into its fields and clears them again. The six are
 * two editable member fields for mobile and name, three text views for the welfare name, details
 * and id, and the welfare image. Each lookup uses findRequiredView, which reports the quoted field
 * name if the id is missing. reset nulls all six fields so the activity no longer refers to the
 * views.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class DuihuakuangActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DuihuakuangActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.member_mobile, "field 'memberMobileTV'");
        target.memberMobileTV = (EditText) view;
        // The liansuodianName view is bound to memberNameTV, so that id holds the member name the
        // user types.
        view = finder.findRequiredView(source, R.id.liansuodianName, "field 'memberNameTV'");
        target.memberNameTV = (EditText) view;
        view = finder.findRequiredView(source, R.id.welfare_name, "field 'welfareNameTV'");
        target.welfareNameTV = (TextView) view;
        view = finder.findRequiredView(source, R.id.welfare_info, "field 'welfareInfoTV'");
        target.welfareInfoTV = (TextView) view;
        view = finder.findRequiredView(source, R.id.welfare_id, "field 'welfareIdTV'");
        target.welfareIdTV = (TextView) view;
        view = finder.findRequiredView(source, R.id.wefare_image, "field 'wefareImageIV'");
        target.wefareImageIV = (ImageView) view;
    }

    public static void reset(DuihuakuangActivity target) {
        target.memberMobileTV = null;
        target.memberNameTV = null;
        target.welfareNameTV = null;
        target.welfareInfoTV = null;
        target.welfareIdTV = null;
        target.wefareImageIV = null;
    }
}
