/*
 * Second registration step: takes the mobile number from the "name" extra, checks that both
 * password fields match and are not empty, and asks the DAO to register. On success it stores the
 * username and an auto-login flag, then logs in at once over HTTP with the MD5 of the password.
 * When that login parses, the returned "merchant" map goes into AppHolder and preferences and a
 * LoginInEvent is posted. An HTTP failure and the three caught exception types also lead to
 * MainActivity, so the user reaches the main screen even when the automatic login does not
 * complete.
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

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.error.AradException;
import com.welratec.arad.http.HttpConfig;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.arad.utils.UIUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.MainActivity;
import com.welratec.yrhy.dao.RegisterDao;
import com.welratec.yrhy.event.LoginInEvent;
import com.welratec.yrhy.utils.Constants;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterStepTwoActivity extends ToolBarActivity {

    @InjectView(R.id.register_password)
    EditText mRegisterPassword;
    @InjectView(R.id.register_password_again)
    EditText mRegisterPasswordAgain;

    RegisterDao registerDao = new RegisterDao(this);

    /**
     * name comes from the step-one intent. password is kept after submit because the success
     * callback needs it for the automatic login.
     */
    String name;
    String password;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_register_step_two_activity);
        ButterKnife.inject(this);
        name = getIntent().getStringExtra("name");
    }

    @OnClick(R.id.register_submit)
    void register() {
        password = mRegisterPassword.getText().toString();
        String repassword = mRegisterPasswordAgain.getText().toString();
        // An empty password and a mismatch share one message. If the first field is empty, the
        // toast shows whatever the second field holds.
        if(StringUtils.isNull(password)	||!repassword.equals(password)) {
        	MessageUtils.showShortToast(this, "两次密码不一致");
        } else {
        	showProgress(true, "注册中...");
        	password = repassword;
        	// The DAO reports back through onRequestSuccess. Nothing below checks the request
        	// code, so any success code counts as a finished registration.
        	registerDao.requestRegister(name,password);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
    	UIUtils.hideDialog(getSupportFragmentManager());
        MessageUtils.showShortToast(this, "注册成功");
        // Saved before the login call, so the username and auto-login flag persist even if the
        // login below fails.
        Arad.preferences.putString(Constants.P_username, name);
        Arad.preferences.putBoolean(Constants.P_autologin,true);
        Arad.preferences.flush();
        RequestParams params = new RequestParams();
        params.put("api","login");
        params.put("username",name);
        // The server receives the MD5 of the password, while preferences later get the form value
        // as typed.
        params.put("password", MD5.GetMD5Code(password));
        Arad.http.setTimeout(5000);
        Arad.http.get(Constants.URL+ "login.shtml",params, new TextHttpResponseHandler() {
        	@Override
            public void onSuccess( int statusCode,  Header[] headers, String responseString) {
                try {
                    showProgress(false);
                    HttpConfig config = new HttpConfig();
                    // If handleResult or the merchant conversion throws one of the caught
                    // exceptions, the rest of this block is skipped. In that case no merchant data
                    // is stored and no LoginInEvent is posted, but the user is still sent to the
                    // main screen.
                    JsonNode node =  config.handleResult(responseString);
                    Map merchant = JsonUtil.node2pojo(node.get("merchant"), new TypeReference<Map>() {
                    });
                    // The same map object is stored as both merchant and member.
                    AppHolder.getInstance().merchant = merchant;
                    AppHolder.getInstance().member = merchant;
                    Arad.preferences.putString(Constants.P_username, name);
                    Arad.preferences.putString(Constants.P_password, password);
                    // The merchant map is turned into a JSON string, so it can be kept as a single
                    // preference entry.
                    JSONObject jsonObject = new JSONObject(merchant);
                    Arad.preferences.putString(Constants.LOGIN_MERCHANT,jsonObject.toString());
                    Arad.preferences.flush();
                    Arad.bus.post(new LoginInEvent(true, false));
                    gotoMain();
                } catch (AradException e) {
                    gotoMain();
                } catch (JsonParseException e) {
                    gotoMain();
                } catch (IOException e) {
                    gotoMain();
                }
            }

            @Override
            public void onFailure( int statusCode,  Header[] headers,  String responseString, Throwable throwable) {
            	// On HTTP failure, only the username and auto-login flag saved earlier remain, and
            	// the progress indicator is not hidden here.
            	gotoMain();
            }
        });
    }
    
    /**
     * Finishing here removes the registration screen, so Back from the main screen does not return
     * to it.
     */
    private void gotoMain() {
    	Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
        finish();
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
}
