/*
 * Computes an amount payable from an entered spending amount and a discount, with the discount
 * prefilled from AppHolder's merchant map. On save, both fields are parsed as BigDecimal and
 * multiplied, then the product is divided by ten, rounded half-up to two decimals, and written
 * into yingFuJinE. Input that does not parse stops the calculation with a toast.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;

import java.math.BigDecimal;
import java.util.Calendar;

public class ZheKouActivity extends ToolBarActivity implements View.OnClickListener {

    @InjectView(R.id.liansuodianName)
    EditText xiaoFeiJinE;
    @InjectView(R.id.huiYuanZheKou)
    EditText huiYuanZheKou;
    @InjectView(R.id.yingFuJinE)
    EditText yingFuJinE;
    private Calendar c = null;
    private static final int DATE_DIALOG = 0;
    private static final int TIME_DIALOG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_zhekou);
        ButterKnife.inject(this);

        // Prefills from the merchant map's "discount" entry; the discount is in tenths, so 8.5
        // means paying 85 percent.
        huiYuanZheKou.setText(AppHolder.getInstance().merchant.get("discount"));
    }

    @Override
    public void onRequestSuccess(int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        return "会员折扣";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    @OnClick(R.id.save_btn)
    public void onClick(View view) {
        int id = view.getId();
        // The id check limits the calculation to save_btn, since this activity's onClick could
        // also receive other views.
        if (id == R.id.save_btn) {
            String xiaoFeiJinEStr = xiaoFeiJinE.getText().toString();
            String huiYuanZheKouStr = huiYuanZheKou.getText().toString();
            // Empty or non-numeric text in either field is refused with a toast.
            BigDecimal xiaoFeiJinEBD, huiYuanZheKouBD;
            try {
                xiaoFeiJinEBD = new BigDecimal(xiaoFeiJinEStr);
                huiYuanZheKouBD = new BigDecimal(huiYuanZheKouStr);
            } catch (NumberFormatException e) {
                MessageUtils.showShortToast(this, "请输入正确的金额和折扣");
                return;
            }
            // The exact product passes through a double, and Double.toString gives the shortest
            // decimal form for the division: 199.99 × 8.8 = 1759.912, then divided by ten gives
            // 175.9912, shown as 175.99.
            Double temp = xiaoFeiJinEBD.multiply(huiYuanZheKouBD).doubleValue();
            BigDecimal tempBD = new BigDecimal(Double.toString(temp));
            // Scale 2 with HALF_UP rounds halves upward: 0.05 × 1 = 0.05, which divided by ten is
            // 0.005 and shows as 0.01.
            BigDecimal result = tempBD.divide(BigDecimal.TEN,2, BigDecimal.ROUND_HALF_UP);
            // Shown with both decimals and without exponent: 200 × 8.5 / 10 = "170.00".
            yingFuJinE.setText(result.toPlainString());
        }

    }
}
