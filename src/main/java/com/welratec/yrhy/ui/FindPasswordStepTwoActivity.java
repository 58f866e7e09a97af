/*
 * Second step of password recovery: the user types a verification code, and it is compared with
 * the "code" extra passed in by the previous screen. On an exact match, step three is opened and
 * "phone" is forwarded to it; otherwise a toast is shown. The activity is its own click listener,
 * registered in assignViews, and onClick only reacts to the confirm button.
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
import com.welratec.yourong.R;

public class FindPasswordStepTwoActivity extends ToolBarActivity implements View.OnClickListener {

    private EditText findPw2EditTxt;
    private Button findPw2Btn;
    /**
     * The expected code, read from the "code" intent extra in onCreate.
     */
    String code;
    String phone;

    private void assignViews() {
        findPw2EditTxt = (EditText) findViewById(R.id.find_pw2_edit_txt);
        findPw2Btn = (Button) findViewById(R.id.find_pw2_btn);
        findPw2Btn.setOnClickListener(this);

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_find_password_step2_activity);
        // assignViews must follow setContentView, because findViewById only finds views once the
        // layout is inflated.
        assignViews();
        code=getIntent().getStringExtra("code");
        phone=getIntent().getStringExtra("phone");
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

    @Override
    public String setupToolBarTitle() {
        return "找回密码";
    }


    @Override
    public void onClick(View view) {
        // Compares by identity, so only the confirm button registered in assignViews triggers the
        // check.
        if (view == findPw2Btn) {
            String _code = findPw2EditTxt.getText().toString();
            // The match is exact and case-sensitive: typing "1234 " does not equal an expected
            // "1234".
            if (code.equals(_code)) {
                Intent intent = new Intent(this, FindPasswordStepThreeActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                // The animation is applied after startActivity, and this activity is not finished,
                // so back from step three returns here.
                AnimUtil.intentSlidIn(this);
            }
            else
            {
                MessageUtils.showShortToast(this,"验证码不对");
            }
        }
    }
}
