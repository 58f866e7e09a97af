/*
 * Binds WelfareInfoActivity's views to its fields and wires the apply button to its welfareApply
 * method. inject looks up each view by id in the given source and casts it to the field's type.
 * reset clears the same fields so the activity stops holding the views.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class WelfareInfoActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field or method if the id is missing
   * from the layout. Each cast also assumes the layout uses the matching widget type, and a
   * mismatch throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final WelfareInfoActivity target, Object source) {
    View view;
    // qiangBtn gets only the field here, and its click listener is set by the activity itself.
    view = finder.findRequiredView(source, R.id.yrhy_welfare_qiang, "field 'qiangBtn'");
    target.qiangBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.welfare_image, "field 'welfareImage'");
    target.welfareImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.welfare_name, "field 'welfareName'");
    target.welfareName = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_content, "field 'welfareContent'");
    target.welfareContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_number, "field 'welfareNumber'");
    target.welfareNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_liulan_num, "field 'liuLanShuLiangTV'");
    target.liuLanShuLiangTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_baoming_num, "field 'baoMingShuLiangTV'");
    target.baoMingShuLiangTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_daodian_num, "field 'daoDianShuLiangTV'");
    target.daoDianShuLiangTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_shenqing_num, "field 'shenqingShuLiangTV'");
    target.shenqingShuLiangTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.yi_pai_fa, "field 'yiPaiFaShuLiangTV'");
    target.yiPaiFaShuLiangTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.sheng_yu_shu, "field 'shengYuShuLiangTV'");
    target.shengYuShuLiangTV = (TextView) view;
    // These two LinearLayouts are the blocks the activity hides depending on its "type" extra.
    view = finder.findRequiredView(source, R.id.welfare_count_ll, "field 'welfareCountll'");
    target.welfareCountll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.welfare_apply, "field 'welfareApply'");
    target.welfareApply = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.welfare_apply_num, "field 'welfareApplyNum'");
    target.welfareApplyNum = (EditText) view;
    // The button is not kept in a field, and only its click listener is set.
    view = finder.findRequiredView(source, R.id.apply_btn, "method 'welfareApply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.welfareApply();
        }
      });
  }

  /**
   * Only the fields are nulled, and the listener on apply_btn is left in place.
   */
  public static void reset(WelfareInfoActivity target) {
    target.qiangBtn = null;
    target.welfareImage = null;
    target.welfareName = null;
    target.welfareContent = null;
    target.welfareNumber = null;
    target.liuLanShuLiangTV = null;
    target.baoMingShuLiangTV = null;
    target.daoDianShuLiangTV = null;
    target.shenqingShuLiangTV = null;
    target.yiPaiFaShuLiangTV = null;
    target.shengYuShuLiangTV = null;
    target.welfareCountll = null;
    target.welfareApply = null;
    target.welfareApplyNum = null;
  }
}
