/*
 * Shows the clerk list for the current merchant, and the toolbar's add button opens
 * DianyuanAddActivity with the merchant id. DianyuanDao loads the list on creation and on every
 * restart, so returning from the add screen reloads it. The adapter shares the DAO's list, and
 * each success callback redraws it, hides progress and resets the pull states through onLoad.
 * Failure and no-connection callbacks also end progress and those states.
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
import com.welratec.yrhy.adapter.DianyuanListAdapter;
import com.welratec.yrhy.dao.DianyuanDao;

import java.util.Date;

public class DianyuanListActivity extends ToolBarActivity implements View.OnClickListener, XListView.IXListViewListener {


    @InjectView(R.id.dianyuan_list_layout)
    FrameLayout layout;

    @InjectView(R.id.dianyuan_listView)
    XListView dianyuanListView;
    DianyuanListAdapter dianyuanListAdapter;

    int currentPage = 0;
    /**
     * Created with this activity as its listener, so request results arrive in onRequestSuccess,
     * onRequestFaild and onNoConnect below.
     */
    private DianyuanDao dao = new DianyuanDao(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_dianyuan_list);
        ButterKnife.inject(this);
        // Each callback below hides this indicator again.
        showProgress(true);
        dao.requestDianyuanList();
        // The adapter is handed dao.getDianyuanList(), so notifyDataSetChanged redraws whatever
        // that list holds when a response arrives.
        dianyuanListAdapter = new DianyuanListAdapter(this, dao.getDianyuanList(), false);
        dianyuanListView.setAdapter(dianyuanListAdapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back into view, e.g. after the add screen opened
        // from the right toolbar button.
        dao.requestDianyuanList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cases restart this same activity with a "type" extra of "0" or "1" and finish
            // the current instance, so the new one takes its place.
            case R.id.mywish_no_get:
                Intent intent = new Intent(this, DianyuanListActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                finish();
                break;
            case R.id.mywish_get:
                Intent intent2 = new Intent(this, DianyuanListActivity.class);
                intent2.putExtra("type", "1");
                startActivity(intent2);
                AnimUtil.intentSlidIn(this);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Codes 0 and 1 are handled identically.
        if (requestCode == 0) {
            showProgress(false);
            if (dianyuanListAdapter != null) {
                dianyuanListAdapter.notifyDataSetChanged();
            }
            dianyuanListView.setAdapter(dianyuanListAdapter);
            onLoad();
        } else if (requestCode == 1) {
            showProgress(false);
            if (dianyuanListAdapter != null) {
                dianyuanListAdapter.notifyDataSetChanged();
            }
            dianyuanListView.setAdapter(dianyuanListAdapter);
            onLoad();
        }
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        MessageUtils.showShortToast(this, "无网络连接");
        onLoad();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        onLoad();
    }

    @Override
    public void saveCache(String url, String json, int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        return "店员列表";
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
            public void onClick(View view) {
                // Read at click time, so the add screen gets the merchant that is current when the
                // button is tapped.
                String merchantId = AppHolder.getInstance().merchant.get("id");
                Intent intent = new Intent(view.getContext(), DianyuanAddActivity.class);
                intent.putExtra("merchantId", merchantId);
                view.getContext().startActivity(intent);
            }
        });
        return true;
    }

    /**
     * Stops both the refresh and load-more indicators and stamps the current time, formatted by
     * StringUtils, as the last refresh; the null check covers a call before the view is bound.
     */
    private void onLoad() {
        if (null != dianyuanListView) {
            dianyuanListView.stopLoadMore();
            dianyuanListView.stopRefresh();
            dianyuanListView.setRefreshTime(StringUtils.format(new Date()));
        }
    }

    @Override
    public void onRefresh() {
        showProgress(true);
    }

    @Override
    public void onLoadMore() {

    }
}
