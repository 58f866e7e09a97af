/*
 * Shows one drawn prize from the intent extras that ShakeActivity sets, and lets the user give it
 * up or claim it. Both buttons copy the welfare id and the typed mobile number and name into
 * ShakeDao, set a choose flag ("0" from the give-up button, "1" from the save button) and call
 * requestChoose. When request code 2 comes back, the screen shows the dao's message, opens a fresh
 * ShakeActivity and finishes. Failure and no-connection callbacks do nothing, so the form stays
 * open for another try.
 */
package com.welratec.yrhy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.ShakeDao;
import com.welratec.yrhy.dao.WelfareInfoDao;
import com.welratec.yrhy.utils.Constants;

/**
 * 摇福利获得结果界面
 */
public class ShakeResultActivity extends Activity implements INetResult{

    @InjectView(R.id.member_mobile)
    EditText memberMobileTV;//手机号

    @InjectView(R.id.liansuodianName)
    EditText memberNameTV;//联系人

    @InjectView(R.id.welfare_name)
    TextView welfareNameTV;//福利名称

    @InjectView(R.id.welfare_info)
    TextView welfareInfoTV;//福利信息

    @InjectView(R.id.welfare_id)
    TextView welfareIdTV;//福利ID

    @InjectView(R.id.wefare_image)
    ImageView wefareImageIV;//福利图片

    public EditText memberMobile, memberName;
    public Button giveupBtn, saveBtn;
    public String welfareInfo;
    public RelativeLayout shakeResultl;
    public String message;
    public String success;
    public String isWinning;
    /**
     * Kept as a field because both click listeners read it after onCreate returns.
     */
    String welfareId;

    private ShakeDao dao = new ShakeDao(this);
    private WelfareInfoDao welfareInfoDao = new WelfareInfoDao(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yrhy_shake_result);
        // Injection comes after setContentView so the bound ids exist in the view tree.
        ButterKnife.inject(this);

        //拿值
        welfareId = this.getIntent().getStringExtra("welfareId");
        String welfareName = this.getIntent().getStringExtra("welfareName");
        String welfareContent = this.getIntent().getStringExtra("welfareContent");
        String welfareImage = this.getIntent().getStringExtra("welfareImage");

        //显示值
        welfareNameTV.setText(welfareName);
        welfareInfoTV.setText(welfareContent);
        welfareIdTV.setText(welfareId);

        // Loads an image only when a name was passed; the URL is Constants.IMAGE_URL followed
        // directly by that name.
        if (!StringUtils.isNull(welfareImage)) {
            String url = Constants.IMAGE_URL+welfareImage;
            Arad.imageLoader.load(url).fit().into(wefareImageIV);
        }
        // The two buttons are looked up by hand, not injected, so this must stay after
        // setContentView.
        giveupBtn = (Button)findViewById(R.id.welfare_giveup);
        giveupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dao.setChooseFlag("0");
                dao.setWelfareId(welfareId);
                // Text is read at click time, so the latest typing is sent; an empty field sends
                // an empty string.
                String memberMobile = memberMobileTV.getText().toString();
                dao.setMemberMobile(memberMobile);
                String memberName = memberNameTV.getText().toString();
                dao.setMemberName(memberName);
                dao.requestChoose();
            }
        });
        saveBtn = (Button)findViewById(R.id.welfare_save);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dao.setChooseFlag("1");//1代表领取
                dao.setWelfareId(welfareId);
                String memberMobile = memberMobileTV.getText().toString();
                dao.setMemberMobile(memberMobile);
                String memberName = memberNameTV.getText().toString();
                dao.setMemberName(memberName);
                dao.requestChoose();
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only the choose request's code 2 is acted on; other codes are ignored.
        if (requestCode == 2) {
            MessageUtils.showShortToast(this, dao.getMessage());
            // A new ShakeActivity is started because the earlier one finished itself before this
            // screen opened.
            Intent intent = new Intent(ShakeResultActivity.this, ShakeActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
            finish();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {

    }

    @Override
    public void onNoConnect() {

    }

    /**
     * Returning null means no cached response is ever used for a request.
     */
    @Override
    public String checkCache(String url) {
        return null;
    }

    @Override
    public void saveCache(String url, String json, int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
