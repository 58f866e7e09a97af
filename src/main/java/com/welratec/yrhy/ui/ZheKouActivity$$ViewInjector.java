/*
 * Binds ZheKouActivity's three EditText fields by id and sends debounced taps on save_btn to its
 * onClick with the tapped view; reset nulls the three fields. The field xiaoFeiJinE is bound to
 * the view whose id is liansuodianName.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class ZheKouActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZheKouActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.liansuodianName, "field 'xiaoFeiJinE'");
    target.xiaoFeiJinE = (EditText) view;
    view = finder.findRequiredView(source, R.id.huiYuanZheKou, "field 'huiYuanZheKou'");
    target.huiYuanZheKou = (EditText) view;
    view = finder.findRequiredView(source, R.id.yingFuJinE, "field 'yingFuJinE'");
    target.yingFuJinE = (EditText) view;
    view = finder.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The tapped view is passed through because onClick only acts when its id is save_btn.
          target.onClick(p0);
        }
      });
  }

  public static void reset(ZheKouActivity target) {
    target.xiaoFeiJinE = null;
    target.huiYuanZheKou = null;
    target.yingFuJinE = null;
  }
}
