/*
 * Third step of password recovery: it reads a password and its repeat, and if the first is
 * non-empty and both are equal, asks UserDao to reset the password for the phone number handed
 * over by step two. A progress indicator stays up until onRequestSuccess sees request code 4,
 * which then shows a confirmation toast. The dao is built in the constructor, so it exists before
 * any click can reach it.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.model.UserDao;

public class FindPasswordStepThreeActivity extends ToolBarActivity {

    private EditText findPw3EditTxt;
    private Button findPw3Btn;
    /**
     * Filled from the "phone" extra in onCreate, and null if the launching intent did not carry
     * it.
     */
    String phone;
    UserDao userDao;
    private EditText find_pw3_newpw;

    public FindPasswordStepThreeActivity()
    {
        super();
        // The dao is given this activity during construction, before onCreate has run.
        userDao = new UserDao(this);
    }

    private void assignViews() {
        findPw3EditTxt = (EditText) findViewById(R.id.find_pw3_edit_txt);
        find_pw3_newpw=(EditText)findViewById(R.id.find_pw3_newpw);
        findPw3Btn = (Button) findViewById(R.id.find_pw3_btn);

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_find_password_step3_activity);
        assignViews();
        // The key matches the one FindPasswordStepTwoActivity uses when it starts this screen.
        phone = getIntent().getStringExtra("phone");
        findPw3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass=findPw3EditTxt.getText().toString();
                String new_pass=find_pw3_newpw.getText().toString();
                // Only the first field is checked for emptiness; the second just has to equal it,
                // so an empty repeat fails through the mismatch branch.
                if(StringUtils.isNull(pass)) {
                    MessageUtils.showShortToast(FindPasswordStepThreeActivity.this, "密码不能为空");
                } else if(pass.equals(new_pass)) {
                    // The request is issued first and the progress indicator shown right after;
                    // both happen only on a match.
                    userDao.resetPassWordNew(phone, pass);
                    showProgress(true);
                } else {
                    MessageUtils.showShortToast(FindPasswordStepThreeActivity.this, "两次密码不一致");
                }

            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only code 4 hides the progress and shows the success toast; any other code leaves the
        // indicator as it is.
        if(requestCode == 4) {
            showProgress(false);
            MessageUtils.showShortToast(FindPasswordStepThreeActivity.this, "密码重置成功");
        }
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

}
