/*
 * First registration step: the user enters a mobile number, requests a verification code and types
 * it back. Requesting a code calls the DAO and starts a 61-second countdown on the button. When
 * request code 1 succeeds with success "0", the countdown is cut short and the button is
 * re-enabled at once. Submitting compares the MD5 of the typed code with the value the DAO
 * returns. On a match, it passes the number and the typed code to RegisterStepTwoActivity. The
 * timer is cancelled in onDestroy, so no tick touches the button after the screen is gone.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hilon.MD5;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.RegisterDao;

public class RegisterActivity extends ToolBarActivity{

    RegisterDao registerDao = new RegisterDao(this);

    /**
     * Replaced by a new timer on each successful code request. It stays null if no code was ever
     * requested, which is why onDestroy checks it.
     */
    MyCountTimer myCountTimer;

    @InjectView(R.id.register_name)
    EditText mRegisterName;
    @InjectView(R.id.register_code)
    EditText mRegisterCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_register_activity);
        ButterKnife.inject(this);
    }
    
    

    @OnClick({R.id.register_login_btn, R.id.register_obtain_code, R.id.register_submit})
    public void onClick(View view) {
        if(view.getId() == R.id.register_submit) {
            String mobile = mRegisterName.getText().toString();
            if(StringUtils.isNull(mobile)) {
                MessageUtils.showShortToast(this, "手机号不能为空");
            } else {
                String code = mRegisterCode.getText().toString();
                // The typed code is hashed before comparing, so the DAO's value must be in the
                // same MD5 form. An empty input is rejected by the isNull check. If the DAO
                // returns null because no code was fetched, equals yields false and the code is
                // rejected too.
                String codeTemp1 = MD5.GetMD5Code(code);
                String codeTemp2 = registerDao.getRandomCode();
                if(StringUtils.isNull(code) ||!codeTemp1.equals(codeTemp2)){
                    MessageUtils.showShortToast(this, "验证码不正确");
                } else {
                    Intent intent = new Intent(this,RegisterStepTwoActivity.class);
                    intent.putExtra("name",mobile);
                    intent.putExtra("code",code);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(this);
                    // Finishing here means Back from step two does not return to this form.
                    finish();
                }
            }
        } else if(view.getId() == R.id.register_login_btn) {
            // Going to login also finishes this screen, so the registration form is not kept on
            // the back stack.
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
            finish();
        } else if(view.getId() == R.id.register_obtain_code) {
            String mobile = mRegisterName.getText().toString();
            // The number is only checked for emptiness here; no format check happens before the
            // DAO request.
            if(StringUtils.isNull(mobile)) {
                MessageUtils.showShortToast(this, "手机号不能为空");
            } else {
                // The request is sent before the timer starts. The button is disabled from the
                // first tick, which blocks further requests until onFinish enables it again.
                registerDao.requestRandomCode(mobile);
                //计时器设置
                Button obtainCode = (Button)findViewById(R.id.register_obtain_code);
                // The two-argument constructor fixes the duration at TIME_COUNT (61000 ms) and the
                // tick interval at 1000 ms.
                myCountTimer = new MyCountTimer(obtainCode, "获取验证码");
                myCountTimer.start();
                showProgress(true);
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 1 is handled. cancel alone never calls onFinish, so onFinish is called
        // directly to restore the button text and enabled state.
        if(requestCode == 1) {
            showProgress(false);
            MessageUtils.showShortToast(this, registerDao.getMessage());
            if("0".equals(registerDao.getSuccess())) {
                myCountTimer.cancel();
                myCountTimer.onFinish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks; otherwise the timer would keep updating a button of a destroyed
        // activity.
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "注册";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return true;
    }

    /**
     * MyCountTimer 倒计时
     */
    public class MyCountTimer extends CountDownTimer {

        /** 一分钟之后,倒计时结束 **/
        public static final int TIME_COUNT = 61000;
        /** 需要计时的按钮 **/
        private TextView btn;
        /** 可 点击时  按钮上让的文字 **/
        private String mEnableString = "获取验证码";
        /** 不可点击时  按钮上让的文字 * */
        private String mDisableString = "剩余";
        
        /**
         * Suffix after the seconds count, so a tick produces text like 剩余60秒.
         */
        private String Second = "秒";
        /** 可 点击时的按钮文字颜色 **/
        private int normalColor = -1;
        /** 通不可点击时的按钮文字颜色 **/
        private int timingColor = -1;

        /**
         * Lets the caller choose the total time and the tick interval. The other constructor fixes
         * them at TIME_COUNT and one second.
         */
        public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn, String enableStrString) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
            this.mEnableString = enableStrString;
        }
        public MyCountTimer(TextView btn, String enableStrString) {
            super(TIME_COUNT, 1000);
            this.btn = btn;
            this.mEnableString = enableStrString;
        }

        @Override
        public void onFinish() {
            // Colors are applied only when positive. With the initial value -1 and no setter in
            // this class, the text color never changes.
            if (normalColor > 0) {
                btn.setTextColor(normalColor);
            }
            // Restores the label passed to the constructor and re-enables the button.
            // RegisterActivity also calls this directly after cancel.
            btn.setText( mEnableString);
            btn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (timingColor > 0) {
                btn.setTextColor(timingColor);
            }
            btn.setEnabled(false);
            // Integer division drops the remainder: with 61000 ms total, the first tick arrives
            // just under 61000 and shows 60. A remaining 59999 ms shows 59.
            btn.setText(mDisableString +millisUntilFinished / 1000 + Second);
        }
    }
}
