/*
 * Lists wish rankings in an XListView backed by WishRankingDao. onCreate starts requestWishRanking
 * and immediately attaches an adapter over dao.getWishList(), then code 0 refreshes the adapter
 * and code 1 sends a new ranking request. The toolbar has back navigation and a share button that
 * sends the app name with AppHolder's shareUrl.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.UIUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.adapter.WishRankingListAdapter;
import com.welratec.yrhy.dao.WishRankingDao;

public class WishRankingActivity extends ToolBarActivity {

    @InjectView(R.id.wish_ranking_listView)
    XListView wishRankingListView;

    private WishRankingDao dao = new WishRankingDao(this);
    WishRankingListAdapter wishRankingListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yrhy_activity_wishranking_list);
        ButterKnife.inject(this);
        getActionBarToolbar();
        dao.requestWishRanking();
        // The adapter keeps the list object returned here, so notifyDataSetChanged on code 0 shows
        // new rows only if the dao refills that same list.
        wishRankingListAdapter = new WishRankingListAdapter(this, dao.getWishList(), false, dao);
        wishRankingListView.setAdapter(wishRankingListAdapter);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 0) {
            showProgress(false);
            if (wishRankingListAdapter != null) {
                wishRankingListAdapter.notifyDataSetChanged();
            }
            wishRankingListView.setAdapter(wishRankingListAdapter);
        } else if (requestCode == 1) {
            // Code 1 asks for the ranking again, and its code 0 result then refreshes the list.
            dao.requestWishRanking();
        }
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
    public String setupToolBarTitle() {
        return "心愿排行榜";
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        rightButton.setImageResource(R.drawable.yrhy_icon_share);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share text is built at tap time, so it uses the shareUrl current at that
                // moment.
                UIUtils.showShareext(WishRankingActivity.this, "有容会员", "有容会员 下载地址:" + AppHolder.getInstance().shareUrl);
            }
        });
        return true;
    }
}
