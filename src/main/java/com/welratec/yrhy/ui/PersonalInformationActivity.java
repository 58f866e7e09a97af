/*
 * Edits the member's profile and saves it through PersonalInformationDao. save() checks the name,
 * copies the three values into the dao and starts the request. Request code 0 toasts the dao's
 * message; when the dao reports success "1", it copies the saved values into AppHolder's merchant
 * map and closes. Failures and a missing connection hide the progress indicator and show a toast.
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
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.dao.PersonalInformationDao;

import java.util.Map;

/**
 * Edits the logged-in account's name, sex ("男"/"女") and birthday, prefilled from
 * AppHolder.member ("name", "gender", "birthday").
 */
public class PersonalInformationActivity extends ToolBarActivity {

    @InjectView(R.id.form_mobile)
    EditText mobile;
    @InjectView(R.id.form_name)
    EditText name;
    @InjectView(R.id.form_sex_female)
    RadioButton female;
    @InjectView(R.id.form_birthday)
    EditText birthday;

    /**
     * Holds the values set in save() until the response arrives. onRequestSuccess reads them back
     * from the dao, not from the form.
     */
    private PersonalInformationDao dao = new PersonalInformationDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_person_form);
        ButterKnife.inject(this);
        // The shared form layout has a mobile field that this screen hides, so the mobile number
        // is not edited here.
        mobile.setVisibility(View.GONE);
        Map<String, String> member = AppHolder.getInstance().member;
        name.setText(member.get("name"));
        // Female is checked only for the exact female value. Any other or missing gender leaves it
        // unchecked, and save() would then send "男".
        female.setChecked("女".equals(member.get("gender")));
        birthday.setText(member.get("birthday"));
    }

    @OnClick(R.id.save_btn)
    public void save() {
        String nameStr = name.getText().toString().trim();
        // Only the name is required. The birthday is sent trimmed and may be empty, with no format
        // check.
        if (StringUtils.isNull(nameStr)) {
            MessageUtils.showShortToast(this, "姓名不能为空");
            return;
        }
        dao.setMemberName(nameStr);
        dao.setMemberSex(female.isChecked() ? "女" : "男");
        dao.setMemberBirthday(birthday.getText().toString().trim());
        showProgress(true);
        dao.requestSaveMemberInfo();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Progress is hidden and the message shown only for request code 0. When success is not
        // "1", the screen stays open with the entered values so the user can try again.
        if (requestCode == 0) {
            showProgress(false);
            MessageUtils.showShortToast(this, dao.getMessage());
            if ("1".equals(dao.getSuccess())) {
                // The dao has put the saved values into the member; the merchant holds the same
                // account.
                Map<String, String> merchant = AppHolder.getInstance().merchant;
                merchant.put("name", dao.getMemberName());
                merchant.put("gender", dao.getMemberSex());
                merchant.put("birthday", dao.getMemberBirthday());
                finish();
            }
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
        return "个人资料";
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
