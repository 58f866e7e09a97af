/*
 * Shows one welfare prize passed in through the intent and lets the member claim it or give it up.
 * onCreate copies the welfareId, name, content and image extras into the bound views. It then
 * wires two buttons that fill ShakeDao with a choice flag, the welfare id, and the member's mobile
 * and name before sending the choose request. When request code 2 succeeds, the DAO's message
 * appears as a toast and ShakeActivity replaces this screen.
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

public class DuihuakuangActivity extends Activity implements INetResult {
    /**
     * Kept as a field because both button listeners send it after onCreate has returned.
     */
    String welfareId;

    @InjectView(R.id.member_mobile)
    EditText memberMobileTV;

    @InjectView(R.id.liansuodianName)
    EditText memberNameTV;


    @InjectView(R.id.welfare_name)
    TextView welfareNameTV;

    @InjectView(R.id.welfare_info)
    TextView welfareInfoTV;

    @InjectView(R.id.welfare_id)
    TextView welfareIdTV;

    @InjectView(R.id.wefare_image)
    ImageView wefareImageIV;

    /**
     * Takes this activity as its listener, so the choose result arrives in onRequestSuccess.
     */
    private ShakeDao dao = new ShakeDao(this);
    private WelfareInfoDao welfareInfoDao = new WelfareInfoDao(this);

    public EditText memberMobile;
    public EditText memberName;

    public Button giveupBtn;
    public Button saveBtn;

    public String success;
    public String message;
    public String welfareInfo;
    public String isWinning;

    public RelativeLayout shakeResultl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yrhy_shake_result);
        ButterKnife.inject(this);

        welfareId = getIntent().getStringExtra("welfareId");
        String welfareName = getIntent().getStringExtra("welfareName");
        String welfareContent = getIntent().getStringExtra("welfareContent");
        String welfareImage = getIntent().getStringExtra("welfareImage");


        welfareNameTV.setText(welfareName);
        welfareInfoTV.setText(welfareContent);
        welfareIdTV.setText(welfareId);
        // The image loads only when the extra passes StringUtils.isNull; its path is appended to
        // Constants.IMAGE_URL and scaled to fit the view.
        if (!StringUtils.isNull(welfareImage)){
            Arad.imageLoader.load(Constants.IMAGE_URL+welfareImage).fit().into(wefareImageIV);
        }

        giveupBtn = (Button) findViewById(R.id.welfare_giveup);
        giveupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flag "0" gives the prize up; the save button sends "1" through the same request.
                dao.setChooseFlag("0");
                dao.setWelfareId(welfareId);
                // The form is read at click time, so whatever is typed then is sent, including
                // empty text.
                String memberMobile = memberMobileTV.getText().toString();
                dao.setMemberMobile(memberMobile);
                String memberName = memberNameTV.getText().toString();
                dao.setMemberName(memberName);
                dao.requestChoose();

            }
        });


        saveBtn = (Button) findViewById(R.id.welfare_save);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dao.setChooseFlag("1");//选择领取else为放弃领取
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
        // Only code 2 is acted on; any other code is ignored.
        if (requestCode == 2) {
            MessageUtils.showShortToast(this, dao.getMessage());
            Intent intent = new Intent(this, ShakeActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
            // Finishing removes this screen, so going back from ShakeActivity does not return to
            // an answered prize.
            finish();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {

    }

    @Override
    public void onNoConnect() {

    }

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
