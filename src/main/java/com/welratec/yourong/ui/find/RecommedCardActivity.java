/*
 * Fills three text views from the launching intent's extras in onCreate. On the share button, it
 * joins their current texts into one labelled message for UIUtils.showShareext. ButterKnife.inject
 * must run after setContentView and before the texts are set, because the fields are null until
 * then.
 */
package com.welratec.yourong.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.UIUtils;
import com.welratec.yourong.R;

/**
 * Recommends a card: shows the "title", "code" and "remark" extras UserLogoActivity passes and
 * shares them as text.
 */
public class RecommedCardActivity extends ToolBarActivity {

    @InjectView(R.id.recommend_title)
    TextView mTitle;
    @InjectView(R.id.recommend_code)
    TextView mCode;
    @InjectView(R.id.recommend_remark)
    TextView mRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_recommend_card);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // A missing extra gives null, which setText shows as empty text, so the screen still
        // opens.
        mTitle.setText(intent.getStringExtra("title"));
        mCode.setText(intent.getStringExtra("code"));
        mRemark.setText(intent.getStringExtra("remark"));
    }

    @OnClick(R.id.recommend_share_btn)
    void share() {
        // Reads the views rather than the intent, so the message matches the screen; for example,
        // title A, code 1 and remark R give 会员卡：A, 卡号：1 and 备注：R on three lines.
        UIUtils.showShareext(this, "推荐会员卡", "会员卡：" + mTitle.getText() + "\n卡号："
                + mCode.getText() + "\n备注：" + mRemark.getText());
    }

    /**
     * This screen sends no requests, so the callback has nothing to do.
     */
    @Override
    public void onRequestSuccess(int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        return "推荐卡片";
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
