/*
 * Binds the merchant edit screen's views to the activity's fields and wires up its three buttons.
 * inject looks up each view id in source through the ButterKnife finder, casts the view to the
 * field's type and stores it on target. image_btn, location_btn and save_btn also get click
 * listeners that call back into target. reset undoes only the field half by nulling the seventeen
 * view fields, so it belongs after inject, once the views are no longer in use.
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

public class MerchantInfoEditActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted text names the field
   * or method in that failure. Each cast assumes the layout uses the matching widget type; any
   * other type throws a ClassCastException here.
   */
  public static void inject(final ButterKnife.Finder finder, final MerchantInfoEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_name, "field 'merchantName'");
    target.merchantName = (EditText) view;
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
    view = finder.findRequiredView(source, R.id.image_btn, "field 'imageBtn' and method 'goUploadImage'");
    target.imageBtn = (Button) view;
    // DebouncingOnClickListener drops a click that follows another before the main thread's next
    // pass, so a fast double tap starts the image screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goUploadImage();
        }
      });
    view = finder.findRequiredView(source, R.id.location_btn, "field 'locationBtn' and method 'goUploadLoaction'");
    target.locationBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goUploadLoaction();
        }
      });
    // save_btn has no field, so only the listener is attached, and it hands the clicked view to
    // target.onClick.
    view = finder.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the fields set by inject. The click listeners stay on the views, and save_btn is not
   * touched because no field holds it.
   */
  public static void reset(MerchantInfoEditActivity target) {
    target.merchantName = null;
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
