/*
 * Validates the form locally, then sends the credentials through LoginDao and waits for its reply
 * on request code 0. Progress is shown before the request and hidden on success, failure and no
 * connection alike. The register link replaces this screen, while the forgot-password link stacks
 * on top of it. Only a reply with success "1" and a merchant map counts as a login; anything else
 * just toasts the server's message.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.MainActivity;
import com.welratec.yrhy.dao.LoginDao;
import com.welratec.yrhy.event.LoginInEvent;
import com.welratec.yrhy.utils.Constants;

import java.util.HashMap;

/**
 * Login form. A successful login leaves the account in AppHolder (merchant and member), caches it
 * under "merchant", saves the credentials for auto-login and opens MainActivity.
 */
public class LoginActivity extends ToolBarActivity {

    @InjectView(R.id.login_username)
    EditText username;
    @InjectView(R.id.login_password)
    EditText password;

    private LoginDao dao = new LoginDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_login_activity);
        ButterKnife.inject(this);
    }

    @OnClick({R.id.login_btn, R.id.login_register, R.id.login_forget})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_btn) {
            // Only the user name is trimmed; the password is sent exactly as typed, spaces
            // included.
            String name = username.getText().toString().trim();
            String pw = password.getText().toString();
            // The name is checked first, so with both fields empty only the name message shows.
            if (StringUtils.isNull(name)) {
                MessageUtils.showShortToast(this, "用户名不能为空");
            } else if (StringUtils.isNull(pw)) {
                MessageUtils.showShortToast(this, "密码不能为空");
            } else {
                showProgress(true);
                dao.requestLogin(name, pw);
            }
        } else if (id == R.id.login_register) {
            // RegisterActivity's own login link opens a new LoginActivity.
            startActivity(new Intent(this, RegisterActivity.class));
            AnimUtil.intentSlidIn(this);
            finish();
        } else if (id == R.id.login_forget) {
            startActivity(new Intent(this, FindPasswordStepOneActivity.class));
            AnimUtil.intentSlidIn(this);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Replies for any other code are ignored and leave the progress indicator as it is.
        if (requestCode != 0) {
            return;
        }
        showProgress(false);
        if (!"1".equals(dao.getSuccess()) || dao.getMerchant() == null) {
            MessageUtils.showShortToast(this, dao.getMessage());
            return;
        }
        // new HashMap copies the dao's entries, and member is a second copy, so putting a key into
        // one of the two maps does not change the other.
        HashMap<String, String> merchant = new HashMap<String, String>(dao.getMerchant());
        AppHolder.getInstance().merchant = merchant;
        AppHolder.getInstance().member = new HashMap<String, String>(merchant);
        Arad.aCache.put("merchant", merchant);
        // The plain password is saved: StartActivity's auto-login hashes it.
        Arad.preferences.putString(Constants.P_username, username.getText().toString().trim());
        Arad.preferences.putString(Constants.P_password, password.getText().toString());
        Arad.preferences.putBoolean(Constants.P_autologin, true);
        Arad.preferences.flush();
        // Posted before MainActivity opens, so subscribers already registered learn of the login,
        // with autoLogin false marking it as not an auto-login.
        Arad.bus.post(new LoginInEvent(true, false));
        Intent intent = new Intent(this, MainActivity.class);
        // A MainActivity below this screen is replaced by a fresh one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
        finish();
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
        return "登录";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // Returns false without setting the button up, unlike the other screens here, which
        // install a back arrow and return true.
        return false;
    }
}
