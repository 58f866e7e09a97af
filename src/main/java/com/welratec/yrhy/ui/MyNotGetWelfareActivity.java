/*
 * Lists the user's welfare items and lets two buttons switch the list type in place. onCreate
 * sends the first request with the DAO's current type and attaches an adapter. Each button sets
 * the type to "0" or "1" and asks again. Each successful result then replaces the adapter with one
 * built for the current type. onRefresh only shows the progress indicator, and onLoadMore does
 * nothing.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.adapter.MyWelfareListAdapter;
import com.welratec.yrhy.dao.MyWelfareDao;

import java.util.Date;

public class MyNotGetWelfareActivity extends ToolBarActivity implements View.OnClickListener, XListView.IXListViewListener {


    /**
     * XListView requst list
     */
    @InjectView(R.id.my_welfare_listView)
    XListView mMyWelfareListView;
    /**
     * This frame, the selector layout and the two buttons are bound by ButterKnife.inject in
     * onCreate.
     */
    @InjectView(R.id.my_welfare_layout)
    FrameLayout layout;
    @InjectView(R.id.mywelfare_select_layout)
    LinearLayout acslayout;
    @InjectView(R.id.mywelfare_have_received)
    Button haveReceivedBtn;
    @InjectView(R.id.mywelfare_no_received)
    Button noReceived;

    private int mType;

    MyWelfareListAdapter myWelfareListAdapter;
    int currentPage = 0;
    /**
     * Holds the list type and the loaded items; the adapters read both.
     */
    private MyWelfareDao dao = new MyWelfareDao(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_my_welfare);
        // Must run after setContentView so the ids can be found, and before the fields are used
        // below.
        ButterKnife.inject(this);
        // The first request runs before any setType call, so it uses whatever type the DAO starts
        // with.
        dao.requestMyWelfare();
        showProgress(true);
        // The adapter is given the DAO's type; each load rebuilds it with the type of that list.
        myWelfareListAdapter = new MyWelfareListAdapter(this, dao.getMyWelfareList(), false, dao.getType());
        mMyWelfareListView.setAdapter(myWelfareListAdapter);
        haveReceivedBtn.setOnClickListener(this);
        noReceived.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mywelfare_no_received:
                // The no_received button selects type "0" and have_received selects "1"; both
                // re-query without leaving this activity.
                dao.setType("0");
                dao.requestMyWelfare();

                break;
            case R.id.mywelfare_have_received:
                dao.setType("1");
                dao.requestMyWelfare();
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 0 updates the list.
        if (requestCode == 0) {
            showProgress(false);
            if (myWelfareListAdapter != null) {
                myWelfareListAdapter.notifyDataSetChanged();
            }
            // A new adapter is built because the type is only passed through the constructor here;
            // the notify above acts on the adapter being replaced.
            myWelfareListAdapter = new MyWelfareListAdapter(this, dao.getMyWelfareList(), false, dao.getType());
            mMyWelfareListView.setAdapter(myWelfareListAdapter);
            onLoad();
        }
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        // The toast reads "no network connection"; onLoad still stops the list indicators.
        MessageUtils.showShortToast(this, "无网络连接");
        onLoad();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        onLoad();
    }


    @Override
    public void saveCache(String key, String value, int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        return "我的福利";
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

        rightButton.setImageResource(R.drawable.yrhy_icon_search_2);
        // The search icon is set but hidden, and its listener does nothing.
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return true;
    }

    /**
     * Stops both indicators because either gesture may have started the last request, then stamps
     * the refresh time.
     */
    private void onLoad() {
        if (mMyWelfareListView != null) {
            mMyWelfareListView.stopLoadMore();
            mMyWelfareListView.stopRefresh();
            mMyWelfareListView.setRefreshTime(StringUtils.format(new Date()));

        }
    }

    @Override
    public void onRefresh() {
        // Only shows the progress; no request is sent, so nothing here hides it again.
        showProgress(true);
    }

    @Override
    public void onLoadMore() {
    }

}
