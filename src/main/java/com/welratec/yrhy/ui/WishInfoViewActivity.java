/*
 * Shows one wish's details, identified by the wishId extra, and lets a merchant post a reply or
 * dial the wish's author. The type extra controls both loading and layout: "1" hides the submit
 * button, loads through requestPhoneAndReply and fills in the stored reply, while any other value
 * loads through requestPhoneAndReplyWQ. Results arrive in onRequestSuccess: codes 3 and 4 fill the
 * fields from dao.getWish(), 2 shows a confirmation dialog, and 0 toasts and switches to
 * WishActivity.
 */
package com.welratec.yrhy.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.WishInfoDao;

import java.util.Map;

public class WishInfoViewActivity extends ToolBarActivity {

    private WishInfoDao dao = new WishInfoDao(this);
    private static final int DATE_DIALOG = 0;
    private static final int TIME_DIALOG = 1;

    @InjectView(R.id.wish_member_name)
    TextView wishMemberName;
    @InjectView(R.id.wish_createtime)
    TextView wishCreatetime;
    @InjectView(R.id.wish_name)
    TextView wishContent;

    @InjectView(R.id.merchant_reply)
    EditText merchantReply;
    @InjectView(R.id.submit_button)
    Button submitButton;
    @InjectView(R.id.call_phone)
    ImageView callPhoneBtn;

    /**
     * Set from the wish's "username" entry on a code 3 or 4 result; call() dials whatever value
     * this holds at tap time.
     */
    String phonenumber;
    String wishId = "";

    String content = "";
    String name = "";
    private String merchantType;
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yrhy_activity_wish_info_view);
        ButterKnife.inject(this);
        // Either extra may be absent; "1".equals(type) sends a null type down the non-"1" path.
        wishId = getIntent().getStringExtra("wishId");
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            submitButton.setVisibility(View.GONE);
        }
        // Submit sends this wish's id and the reply text as it is at tap time; the outcome comes
        // back through onRequestSuccess.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dao.setWishId(wishId);
                dao.setReplyContent(merchantReply.getText().toString());
                dao.requestMerchantWish();
            }
        });

        // The id must be on the dao before either load request so the request targets this wish.
        dao.setWishId(wishId);
        if ("1".equals(type)) {
            dao.requestPhoneAndReply();
        } else {
            dao.requestPhoneAndReplyWQ();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 0)
        {
            // Code 0 toasts the dao message, opens WishActivity and finishes this screen.
            showProgress(false);
            MessageUtils.showShortToast(this, dao.getMessage());
            Intent intent = new Intent(WishInfoViewActivity.this, WishActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(WishInfoViewActivity.this);
            finish();
        } else if (requestCode == 2)
        {
            // Code 2 only confirms with an OK dialog and keeps the screen open, so the merchant
            // stays on the same wish.
            showProgress(false);
            dialog();
        }
        else if(requestCode == 3)
        {
            // Code 3 fills the labelled header texts; state "0" hides the call button, "1" shows
            // it, and any other value leaves its visibility as it was.
            showProgress(false);
            Map<String, String> wish = dao.getWish();
            phonenumber = wish.get("username");
            wishMemberName.setText("发起人：" + wish.get("name"));
            wishCreatetime.setText("创建时间：" + wish.get("createTime"));
            wishContent.setText("心愿内容：" + wish.get("content"));
            String state = wish.get("state");
            if ("0".equals(state)){
                callPhoneBtn.setVisibility(View.GONE);
            }else if("1".equals(state)){
                callPhoneBtn.setVisibility(View.VISIBLE);
            }
            // Only in type "1" mode is the stored merchant reply copied into the reply field.
            if ("1".equals(type)) {
                merchantReply.setText(wish.get("merchantReply"));
            }

        }else if(requestCode == 4)
        {
            // Code 4 fills the same labels but always hides the call button and leaves the reply
            // field untouched.
            showProgress(false);
            Map<String, String> wish = dao.getWish();
            phonenumber = wish.get("username");
            wishMemberName.setText("发起人：" + wish.get("name"));
            wishCreatetime.setText("创建时间：" + wish.get("createTime"));
            wishContent.setText("心愿内容：" + wish.get("content"));
            callPhoneBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.call_phone)
    public void call() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("消息");
        builder.setMessage("提交成功！");
        // With a null listener, OK just closes the dialog.
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    @Override
    public String setupToolBarTitle() {
        return "心愿详情";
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
