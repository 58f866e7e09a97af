/*
 * Shows one welfare list whose type, "0" or "1", is fixed for the life of the activity by the
 * intent extra "type". onCreate sets that type on the DAO, requests the list and attaches an
 * adapter. The two buttons do not re-query; each starts a new instance with the other type and
 * finishes this one. The toolbar title names the type being shown.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.adapter.MyWelfareListAdapter;
import com.welratec.yrhy.dao.MyWelfareDao;

import java.util.Date;

public class MyWelfareActivity extends ToolBarActivity implements View.OnClickListener, XListView.IXListViewListener {


    /**
     * XListView requst list
     */
    @InjectView(R.id.my_welfare_listView)
    XListView mMyWelfareListView;
    @InjectView(R.id.my_welfare_layout)
    FrameLayout layout;
    @InjectView(R.id.mywelfare_select_layout)
    LinearLayout acslayout;
    @InjectView(R.id.mywelfare_have_received)
    Button haveReceivedBtn;
    @InjectView(R.id.mywelfare_no_received)
    Button noReceived;

    /**
     * Set in onCreate before any request; setupToolBarTitle reads it.
     */
    private String type = "";

    MyWelfareListAdapter myWelfareListAdapter;
    int currentPage = 0;
    private MyWelfareDao dao = new MyWelfareDao(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_my_welfare);
        ButterKnife.inject(this);
        type = getIntent().getStringExtra("type");
        // A missing or empty extra defaults to "1": launched without the extra, getStringExtra
        // returns null, so the type becomes "1" and the title reads 圈人（已参与）.
        if (type == null || "".equals(type)) type = "1";
        // Set before the request so the first load already uses the chosen type.
        dao.setType(type);
        dao.requestMyWelfare();
        showProgress(true);
        // Built with the local type, which matches the type just given to the DAO.
        myWelfareListAdapter = new MyWelfareListAdapter(this, dao.getMyWelfareList(), false,type);
        mMyWelfareListView.setAdapter(myWelfareListAdapter);
        haveReceivedBtn.setOnClickListener(this);
        noReceived.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mywelfare_no_received:
                // Restarts with type "0" even if this instance already shows "0"; finish removes
                // this one, so back does not return to the previous list.
                Intent intent2 = new Intent(this, MyWelfareActivity.class);
                intent2.putExtra("type","0");
                startActivity(intent2);
                AnimUtil.intentSlidIn(this);
                finish();

                break;
            case R.id.mywelfare_have_received:
                // Same restart with type "1".
                Intent intent = new Intent(this, MyWelfareActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                finish();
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
            // Sets the same adapter again after the notify above; the list refreshes from the
            // DAO's data.
            mMyWelfareListView.setAdapter(myWelfareListAdapter);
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
    public void saveCache(String key, String value, int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        // "0" and "1" get titles naming not-joined and joined; any other value gets the plain
        // title.
        return "0".equals(type) ? "圈人（未参与）" : "1".equals(type) ? "圈人（已参与）" : "圈人";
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
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return true;
    }

    /**
     * Stops both indicators, since either pull gesture may be active, and stamps the refresh time.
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
        // Only shows the progress; no request is sent here.
        showProgress(true);
    }

    @Override
    public void onLoadMore() {
    }

}
