/*
 * Shows one merchant's page for the "merchantId" extra. onCreate binds the views and asks
 * MerchantInfoDao for the merchant, and the join button sends requestMemberJoinMerchant for the
 * same id. Both show a progress indicator, which onRequestSuccess, onRequestFaild and onNoConnect
 * hide again. On request code 0 the dao's info map fills the name, a multi-line detail text, the
 * logo and a two-line welfare list; code 1 only toasts the dao's message.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.dao.MerchantInfoDao;
import com.welratec.yrhy.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A merchant's page as members see it ("merchantId" extra): its info, its welfare list and a
 * join button.
 */
public class MerchantInfoActivity extends ToolBarActivity {

    @InjectView(R.id.merchant_info_logo)
    ImageView logo;
    @InjectView(R.id.merchant_info_name)
    TextView name;
    @InjectView(R.id.merchant_info_detail)
    TextView detail;
    @InjectView(R.id.merchant_info_welfare_list)
    ListView welfareListView;

    /**
     * Read once in onCreate and reused by join(), so joining always targets the merchant that was
     * loaded; it is null when the intent has no such extra.
     */
    private String merchantId;
    private MerchantInfoDao dao = new MerchantInfoDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_merchant_info);
        ButterKnife.inject(this);
        merchantId = getIntent().getStringExtra("merchantId");
        showProgress(true);
        dao.requestMerchantInfo(merchantId);
    }

    @OnClick(R.id.merchant_info_join)
    public void join() {
        showProgress(true);
        dao.requestMemberJoinMerchant(merchantId);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 0) {
            Map info = dao.getMerchantInfo();
            // A missing info map becomes an empty one, so the name is cleared and every detail
            // line still appears, with an empty value.
            if (info == null) {
                info = new HashMap();
            }
            name.setText((String) info.get("name"));
            // Fixed order of five newline-separated lines, each label followed by text(). For
            // example, an info map holding only "phone" shows the phone value on the first line
            // and four labels with nothing after them.
            detail.setText("电话：" + text(info, "phone") + "\n地址：" + text(info, "address")
                    + "\n折扣：" + text(info, "discount") + "\n简介：" + text(info, "summary")
                    + "\n会员政策：" + text(info, "vipInfo"));
            String url = (String) info.get("imageLogo");
            // The logo loads only when an image path exists and the wifi-only setting is off. The
            // path is appended to Constants.IMAGE_URL, and fit() scales the image to the logo
            // view; otherwise the view keeps what the layout gave it.
            if (!StringUtils.isNull(url) && !AppHolder.getInstance().isOnlyShowInWifi) {
                Arad.imageLoader.load(Constants.IMAGE_URL + url).fit().into(logo);
            }
            // Each welfare map is copied into a row holding just "name" and "date", which the
            // from/to arrays below map to text1 and text2 of the platform two-line item. A welfare
            // with no endDate gets a date line ending in "-".
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Map welfare : dao.getWelfareList()) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("name", (String) welfare.get("name"));
                row.put("date", "有效期：" + text(welfare, "startDate") + "-" + text(welfare, "endDate"));
                rows.add(row);
            }
            welfareListView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                    new String[]{"name", "date"}, new int[]{android.R.id.text1, android.R.id.text2}));
        } else if (requestCode == 1) {
            // Code 1 leaves the page as it is and only shows the dao's message.
            MessageUtils.showShortToast(this, dao.getMessage());
        }
    }

    /**
     * Null-tolerant lookup: returns "" for a missing key or a null value and toString() of
     * anything else, so a number in the map prints as its text.
     */
    private static String text(Map map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        MessageUtils.showShortToast(this, errorMessage);
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        MessageUtils.showShortToast(this, "无网络连接");
    }

    @Override
    public String setupToolBarTitle() {
        return "商家详情";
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
}
