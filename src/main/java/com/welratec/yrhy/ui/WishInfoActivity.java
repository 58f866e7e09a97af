/*
 * Lets a user compose a wish by typing or dictating it and ticking merchant categories, then
 * submits it through WishInfoDao and moves on to WishActivity once a success code 0 comes back.
 * onCreate configures the speech recognizer and its dialog, and wires eight checkboxes that each
 * add or remove one digit in the shared merchantType string. voice() opens the dialog, and its
 * result callback appends recognized text to the content field. doSendWish copies merchantType and
 * the text into the dao just before calling requestWishAdd, and onDestroy releases the recognizer.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.utils.JsonParser;
import com.welratec.yrhy.dao.WishInfoDao;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.Calendar;

public class WishInfoActivity extends ToolBarActivity implements View.OnClickListener {

    /**
     * Only onCreate configures this recognizer and only onDestroy releases it; dictation on screen
     * goes through iatDialog, not through this object.
     */
    SpeechRecognizer mIat;
    private Calendar c = null;
    /**
     * Receives the category string and wish text in doSendWish right before requestWishAdd, and
     * supplies the message toasted on success.
     */
    private WishInfoDao dao = new WishInfoDao(this);
    private static final int DATE_DIALOG = 0;
    private static final int TIME_DIALOG = 1;
    private RecognizerDialog iatDialog;

    EditText wishContentET;
    /**
     * Holds the digits of the ticked boxes in the order they were ticked: ticking 3 then 1 gives
     * "31", and unticking 3 afterwards leaves "1". It starts empty, so with nothing ticked an
     * empty string is sent.
     */
    private String merchantType = "";
    CheckBox cb1;
    CheckBox cb2;
    CheckBox cb3;
    CheckBox cb4;
    CheckBox cb5;
    CheckBox cb6;
    CheckBox cb7;
    CheckBox cb8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yrhy_activity_wish_info);
        // Binds the @OnClick handlers voice and doSendWish; the view fields below are looked up by
        // hand with findViewById instead.
        ButterKnife.inject(this);
        // 语音识别
        mIat = SpeechRecognizer.createRecognizer(this, null);
        // Sets dictation mode with Mandarin Chinese; all parameters are given as strings before
        // any recognition starts.
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin ");
        mIat.setParameter("asr_ptt", "0");
        // The dialog reports its setup result to mInitListener, which toasts the code when setup
        // fails.
        iatDialog = new RecognizerDialog(this, mInitListener);
        // voice() and the result listener both write to this field, so it must be set here before
        // either can run.
        wishContentET = (EditText) findViewById(R.id.wish_name);

        cb1 = (CheckBox) findViewById(R.id.merchant_type_1);
        // 绑定一个匿名监听器
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked-change events fire only when the state actually flips, so a digit is
                // added once per tick, and replace removes it again on untick; the other seven
                // listeners repeat this with their own digit.
                if (isChecked)
                    merchantType = merchantType + "1";
                else
                    merchantType = merchantType.replace("1", "");
            }
        });

        cb2 = (CheckBox) findViewById(R.id.merchant_type_2);
        // 绑定一个匿名监听器
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    merchantType = merchantType + "2";
                else
                    merchantType = merchantType.replace("2", "");
            }
        });

        cb3 = (CheckBox) findViewById(R.id.merchant_type_3);
        // 绑定一个匿名监听器
        cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    merchantType = merchantType + "3";
                else
                    merchantType = merchantType.replace("3", "");
            }
        });

        cb4 = (CheckBox) findViewById(R.id.merchant_type_4);
        // 绑定一个匿名监听器
        cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    merchantType = merchantType + "4";
                else
                    merchantType = merchantType.replace("4", "");
            }
        });

        cb5 = (CheckBox) findViewById(R.id.merchant_type_5);
        // 绑定一个匿名监听器
        cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    merchantType = merchantType + "5";
                else
                    merchantType = merchantType.replace("5", "");
            }
        });

        cb6 = (CheckBox) findViewById(R.id.merchant_type_6);
        // 绑定一个匿名监听器
        cb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    merchantType = merchantType + "6";
                else
                    merchantType = merchantType.replace("6", "");
            }
        });

        cb7 = (CheckBox) findViewById(R.id.merchant_type_7);
        // 绑定一个匿名监听器
        cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    merchantType = merchantType + "7";
                else
                    merchantType = merchantType.replace("7", "");
            }
        });

        cb8 = (CheckBox) findViewById(R.id.merchant_type_8);
        // 绑定一个匿名监听器
        cb8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    merchantType = merchantType + "8";
                else
                    merchantType = merchantType.replace("8", "");
            }
        });

    }

    @OnClick(R.id.voice)
    public void voice() {
        // Clears the old text so a new dictation replaces it, because onResult only ever appends.
        wishContentET.setText(null);
        // The listener is attached on each tap, just before the dialog is shown.
        iatDialog.setListener(recognizerDialogListener);
        iatDialog.show();
    }

    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

        public void onResult(RecognizerResult results, boolean isLast) {
            // Each callback, including the final one flagged by isLast, is parsed from its JSON
            // string and appended, so the sentence builds up across several callbacks.
            String text = JsonParser.parseIatResult(results.getResultString());
            // After appending, the cursor is moved to the end of the text.
            wishContentET.append(text);
            // 设置光标到最后一个字符的后面
            wishContentET.setSelection(wishContentET.length());
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {

        }

    };

    /**
     * A code of 0 means the recognizer set up correctly; any other code is shown in a toast.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != 0) {
                MessageUtils.showShortToast(WishInfoActivity.this, "初始化失败,错误码：" + code);
            }
        }
    };

    @OnClick(R.id.send_btn)
    public void doSendWish() {

        // Text is read at tap time, and both values are stored on the dao before requestWishAdd so
        // the request carries the current form state.
        String wishContent = wishContentET.getText().toString();
        dao.setMerchantType(merchantType);
        dao.setWishContent(wishContent);
        dao.requestWishAdd();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first stops any running session before the recognizer's resources are
        // destroyed.
        mIat.cancel();
        mIat.destroy();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only code 0 is handled: hide progress, toast the dao message, open WishActivity with the
        // slide animation and finish so Back does not return to the filled form.
        if (requestCode == 0)
        {
            showProgress(false);
            MessageUtils.showShortToast(this, dao.getMessage());
            Intent intent = new Intent(WishInfoActivity.this, WishActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(WishInfoActivity.this);
            finish();
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "心愿";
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

    @Override
    @OnClick(R.id.send_btn)
    public void onClick(View v) {

    }
}
