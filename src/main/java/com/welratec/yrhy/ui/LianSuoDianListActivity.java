/*
 * Shows a paged, pull-to-refresh list of chain stores. The dao owns both the requests and the
 * merchant list, which the adapter is given once in onCreate. Every list result ends in
 * onRequestSuccess, which notifies the adapter and resets the list view's pull indicators through
 * onLoad. Refresh, load-more and returning to the screen all go through the dao, and failures only
 * stop the indicators.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.adapter.LianSuoDianListAdapter;
import com.welratec.yrhy.dao.LianSuoDianDao;

import java.util.Date;

public class LianSuoDianListActivity extends ToolBarActivity implements View.OnClickListener, XListView.IXListViewListener{

    @InjectView(R.id.liansuodian_list_layout)
    FrameLayout layout;


    @InjectView(R.id.liansuodian_listView)
    XListView lianSuoDianListView;
    LianSuoDianListAdapter lianSuoDianListAdapter;

    int currentPage = 0;
    private LianSuoDianDao dao = new LianSuoDianDao(this);



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.yrhy_liansuodian_list);
        ButterKnife.inject(this);
        // Enables pull-up paging and routes refresh and load-more gestures to this activity's
        // onRefresh and onLoadMore.
        lianSuoDianListView.setPullLoadEnable(true);
        lianSuoDianListView.setXListViewListener(this);
        showProgress(true);
        // The first request starts before the adapter exists, which is why the code-0 handler
        // checks the adapter for null.
        dao.requestLianSuoDianList();
        // The adapter receives dao.getMerchantList() only here. Later calls only run
        // notifyDataSetChanged, so updates show only if the dao keeps filling that same list
        // object.
        lianSuoDianListAdapter = new LianSuoDianListAdapter(this,dao.getMerchantList(), false);
        lianSuoDianListView.setAdapter(lianSuoDianListAdapter);
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from the edit screen, reloads the list from the
        // first page.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case restarts this screen with a type extra of "0" or "1" and finishes the
            // current instance, so only the new one remains.
            case R.id.mywish_no_get: {
                Intent intent = new Intent(this, LianSuoDianListActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                this.finish();
                break;
            }
            case R.id.mywish_get: {
                Intent intent = new Intent(this, LianSuoDianListActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                this.finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {

            // Code 0 is the list; code 6, a row's delete, reloads it from page 1. Other codes leave
            // the progress indicator and list state unchanged.
            if (requestCode == 0) {
                showProgress(false);
                if (lianSuoDianListAdapter != null) {
                    lianSuoDianListAdapter.notifyDataSetChanged();
                }
                onLoad();
            } else if (requestCode == 6) {
                onRefresh();
            }
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        MessageUtils.showShortToast(this, "无网络连接");
        // Stops the pull indicators even without data, so a refresh gesture does not stay
        // spinning.
        onLoad();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        onLoad();
    }

    @Override
    public void saveCache(String key, String value,int requestCode) {
    }

    @Override
    public String setupToolBarTitle() {
        return "连锁店列表";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        rightButton.setImageResource(R.drawable.yrhy_add);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with the current merchant's id from AppHolder under the
                // merchantId key.
                String merchantId = AppHolder.getInstance().merchant.get("id");

                Intent intent = new Intent(v.getContext(), LianSuoDianEditActivity.class);
                intent.putExtra("merchantId", merchantId);
                v.getContext().startActivity(intent);
            }
        });
        return true;
    }

    /**
     * Ends both pull animations and stamps the refresh time. Once dao.isHasMore() is false, it
     * also calls setNoMoreData on the list.
     */
    private void onLoad() {
        if (lianSuoDianListView != null) {
            lianSuoDianListView.stopLoadMore();
            lianSuoDianListView.stopRefresh();
            lianSuoDianListView.setRefreshTime(StringUtils.format(new Date()));
            if (!dao.isHasMore()) {
                lianSuoDianListView.setNoMoreData();
            }
        }
    }

    @Override
    public void onRefresh() {
        dao.requestNewMerchantList();
        // This notification only redraws what the list holds now; the new rows appear when the
        // code-0 result notifies the adapter again.
        lianSuoDianListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        dao.requestNextPageMerchantList();
    }
}
