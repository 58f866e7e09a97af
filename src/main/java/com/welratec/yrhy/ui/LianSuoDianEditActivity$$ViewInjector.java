/*
 * Binds the edit screen's views to its fields and wires its three buttons. inject looks up each
 * required view in source by resource id, casts it to the field's widget type and stores it on the
 * target. It then attaches click listeners that call the target's image, location and save
 * handlers. reset clears the stored fields again so the target keeps no view references. inject
 * must run after the layout is set, since every lookup is required.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class LianSuoDianEditActivity$$ViewInjector {
  /**
   * finder decides how source is searched, for example as an activity's content view. Each
   * findRequiredView call fails with the quoted field description when the id is absent, so one
   * missing view stops the whole binding.
   */
  public static void inject(ButterKnife.Finder finder, final LianSuoDianEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_name, "field 'merchantName'");
    target.merchantName = (EditText) view;
    view = finder.findRequiredView(source, R.id.merchant_username, "field 'merchantUsername'");
    target.merchantUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.merchant_mobile, "field 'merchantMobile'");
    target.merchantMobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.merchant_type_1, "field 'merchantType1'");
    target.merchantType1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_spinner_1, "field 'typeSpinner1'");
    target.typeSpinner1 = (Spinner) view;
    view = finder.findRequiredView(source, R.id.merchant_type_2, "field 'merchantType2'");
    target.merchantType2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_spinner_2, "field 'typeSpinner2'");
    target.typeSpinner2 = (Spinner) view;
    view = finder.findRequiredView(source, R.id.area_spinner_1, "field 'areaSpinner1'");
    target.areaSpinner1 = (Spinner) view;
    view = finder.findRequiredView(source, R.id.area_spinner_2, "field 'areaSpinner2'");
    target.areaSpinner2 = (Spinner) view;
    view = finder.findRequiredView(source, R.id.area_spinner_3, "field 'areaSpinner3'");
    target.areaSpinner3 = (Spinner) view;
    view = finder.findRequiredView(source, R.id.merchant_address, "field 'merchantAddress'");
    target.merchantAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.merchant_jianJie, "field 'merchantJianJie'");
    target.merchantJianJie = (EditText) view;
    view = finder.findRequiredView(source, R.id.merchant_xiangQing, "field 'merchantXiangQing'");
    target.merchantXiangQing = (EditText) view;
    view = finder.findRequiredView(source, R.id.merchant_zheKou, "field 'merchantZheKou'");
    target.merchantZheKou = (EditText) view;
    view = finder.findRequiredView(source, R.id.merchant_zhengCe, "field 'merchantZhengCe'");
    target.merchantZhengCe = (EditText) view;
    view = finder.findRequiredView(source, R.id.merchant_yuanGongBianHao, "field 'merchantYuanGongBianHao'");
    target.merchantYuanGongBianHao = (EditText) view;
    // The image button is both stored as a field and given a click handler, so the same view is
    // looked up once for both uses.
    view = finder.findRequiredView(source, R.id.image_btn, "field 'imageBtn' and method 'goUploadImage'");
    target.imageBtn = (Button) view;
    // DebouncingOnClickListener drops a click that follows the previous one too closely, so a
    // double tap starts goUploadImage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goUploadImage();
      }
    });
    view = finder.findRequiredView(source, R.id.location_btn, "field 'locationBtn' and method 'goUploadLoaction'");
    target.locationBtn = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goUploadLoaction();
      }
    });
    // The save button has no field; only its listener is set. It forwards the clicked view to
    // onClick, which the activity also uses as its View.OnClickListener.
    view = finder.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set by inject. The save button is absent because inject stored no field for
   * it, and its listener stays on the view.
   */
  public static void reset(LianSuoDianEditActivity target) {
    target.merchantName = null;
    target.merchantUsername = null;
    target.merchantMobile = null;
    target.merchantType1 = null;
    target.typeSpinner1 = null;
    target.merchantType2 = null;
    target.typeSpinner2 = null;
    target.areaSpinner1 = null;
    target.areaSpinner2 = null;
    target.areaSpinner3 = null;
    target.merchantAddress = null;
    target.merchantJianJie = null;
    target.merchantXiangQing = null;
    target.merchantZheKou = null;
    target.merchantZhengCe = null;
    target.merchantYuanGongBianHao = null;
    target.imageBtn = null;
    target.locationBtn = null;
  }
}
