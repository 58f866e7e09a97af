/*
 * Hub screen with two entries: onCreate lays out the view and lets ButterKnife wire taps on
 * wish_make and wish_ranking to onClick. onClick starts either the wish form or the ranking with a
 * slide-in animation. The toolbar shows the title and a back button.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;

/**
 * Wish hub, where WishInfoActivity returns after a wish is sent: make another wish or see the
 * ranking.
 */
public class WishActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_wish);
        ButterKnife.inject(this);
    }

    @OnClick({R.id.wish_make, R.id.wish_ranking})
    public void onClick(View view) {
        // Any id other than wish_make opens the ranking, and only the two bound ids reach this
        // method.
        Class<?> target = view.getId() == R.id.wish_make ? WishInfoActivity.class : WishRankingActivity.class;
        startActivity(new Intent(this, target));
        AnimUtil.intentSlidIn(this);
    }

    /**
     * Empty: this screen sends no requests.
     */
    @Override
    public void onRequestSuccess(int requestCode) {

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
}
