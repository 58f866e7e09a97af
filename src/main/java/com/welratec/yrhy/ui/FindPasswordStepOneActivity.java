/*
 * Asks for a phone number, requests a verification code for it, and moves to
 * FindPasswordStepTwoActivity once the code arrives. The button handler checks that the number is
 * non-empty and well formed, then calls UserDao.obtainCode and shows progress. The success
 * callback for request code 3 passes the code from UserDao and the phone number on to step two.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.model.UserDao;

public class FindPasswordStepOneActivity extends ToolBarActivity implements View.OnClickListener {

    private EditText findPw1EditTxt;
    private Button findPw1Btn;
    /**
     * Takes this activity as its listener, so the code request reports back to onRequestSuccess.
     */
    UserDao userDao = new UserDao(this);

    private void assignViews() {
        findPw1EditTxt = (EditText) findViewById(R.id.find_pw1_edit_txt);
        findPw1Btn = (Button) findViewById(R.id.find_pw1_btn);
        findPw1Btn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_find_pww_step1_activity);
        assignViews();
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "找回密码";
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 3) {
            showProgress(false);
            Intent intent = new Intent(this, FindPasswordStepTwoActivity.class);
            // The field is read again here, when the response arrives, so any edit made while
            // waiting is what step two receives.
            intent.putExtra("code", userDao.getRandomCode());
            intent.putExtra("phone", findPw1EditTxt.getText().toString());
            startActivity(intent);
            // This screen is not finished, so going back from step two returns here.
            AnimUtil.intentSlidIn(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == findPw1Btn) {
            String phone = findPw1EditTxt.getText().toString();
            // Empty input and a malformed number each get their own toast; only a valid number
            // sends a request.
            if (!StringUtils.isNull(phone)) {
                if (StringUtils.isPhoneFormat(phone)) {
                    userDao.obtainCode(phone);
                    showProgress(true);
                } else {
                    MessageUtils.showShortToast(this, "手机号不正确");
                }
            } else {
                MessageUtils.showShortToast(this, "手机号不能为空");
            }
        }
    }
}
