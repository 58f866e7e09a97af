/*
 * Validates the mobile number, then passes the trimmed form to send and waits for the reply.
 * Subclasses override send and onRequestSuccess to use their own dao and request code, and all of
 * them end through sent. Progress is shown once the mobile passes both checks and hidden on
 * success, failure or no connection. Only the mobile is checked; name and birthday go out as
 * entered, possibly empty.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.MemberAddDao;

/**
 * Adds a member to the merchant (opened from MemberListActivity's add button). Sex is sent as
 * "男" or "女".
 */
public class MemberAddActivity extends ToolBarActivity {

    @InjectView(R.id.form_mobile)
    EditText mobile;
    @InjectView(R.id.form_name)
    EditText name;
    @InjectView(R.id.form_sex_female)
    RadioButton female;
    @InjectView(R.id.form_birthday)
    EditText birthday;

    private MemberAddDao dao = new MemberAddDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_person_form);
        ButterKnife.inject(this);
    }

    @OnClick(R.id.save_btn)
    public void save() {
        String mobileStr = mobile.getText().toString().trim();
        // isNull is tried before isPhoneFormat, so a tap shows at most one of the two messages.
        if (StringUtils.isNull(mobileStr)) {
            MessageUtils.showShortToast(this, "手机号不能为空");
        } else if (!StringUtils.isPhoneFormat(mobileStr)) {
            MessageUtils.showShortToast(this, "手机号不正确");
        } else {
            showProgress(true);
            // Sex comes only from the female button: with neither button checked it is sent as
            // "男".
            send(mobileStr, name.getText().toString().trim(), female.isChecked() ? "女" : "男",
                    birthday.getText().toString().trim());
        }
    }

    /** Sends the form; DianyuanAddActivity sends it as a clerk. */
    protected void send(String mobile, String name, String sex, String birthday) {
        dao.setMemberUsername(mobile);
        dao.setMemberName(name);
        dao.setMemberSex(sex);
        dao.setMemberBirthday(birthday);
        dao.requestMemberAdd();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // DianyuanAddActivity overrides this for code 1, so this branch serves only member adds.
        if (requestCode == 0) {
            sent(dao.getSuccess(), dao.getMessage());
        }
    }

    /** Shows the reply's message and closes the form once the person is added. */
    protected void sent(String success, String message) {
        // Progress is hidden before the toast, whatever the outcome.
        showProgress(false);
        MessageUtils.showShortToast(this, message);
        // On any other success value the form stays open with what was entered.
        if ("1".equals(success)) {
            finish();
        }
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
        return "添加会员";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // Returns true after installing a back arrow that acts like the system back key.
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
