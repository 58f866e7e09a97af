/*
 * Shows the merchant's members in an XListView. The adapter gets MemberDao's list once, in
 * onCreate, and each reply only calls notifyDataSetChanged. A request goes out with a progress
 * indicator on every onResume, and without one on pull-to-refresh. Every outcome hides progress
 * and ends the pull through onLoad. Loading more is switched off, and onLoadMore just ends the
 * gesture.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.adapter.MemberListAdapter;
import com.welratec.yrhy.dao.MemberDao;

import java.util.Date;

/**
 * The merchant's members (MemberDao sends the whole list in one reply). Reloaded in onResume, so a
 * member added through MemberAddActivity shows up on return.
 */
public class MemberListActivity extends ToolBarActivity implements XListView.IXListViewListener {

    @InjectView(R.id.member_listView)
    XListView memberListView;
    MemberListAdapter memberListAdapter;

    private MemberDao dao = new MemberDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_member_list);
        ButterKnife.inject(this);
        memberListView.setPullLoadEnable(false);
        memberListView.setXListViewListener(this);
        memberListAdapter = new MemberListAdapter(this, dao.getMemberList(), false);
        memberListView.setAdapter(memberListAdapter);
    }

    @Override
    protected void onResume() {
        // onResume also runs on first start, right after onCreate, so no separate initial load is
        // needed.
        super.onResume();
        showProgress(true);
        dao.requestMemberList();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 0) {
            showProgress(false);
            memberListAdapter.notifyDataSetChanged();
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
        // Failures hide progress and stop the pull without any message.
        showProgress(false);
        onLoad();
    }

    @Override
    public String setupToolBarTitle() {
        return "会员列表";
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
                startActivity(new Intent(MemberListActivity.this, MemberAddActivity.class));
                AnimUtil.intentSlidIn(MemberListActivity.this);
            }
        });
        return true;
    }

    /**
     * Stops both the refresh and load-more animations and stamps the refresh time with the current
     * date; the null check skips all of it when the list view is not bound.
     */
    private void onLoad() {
        if (memberListView != null) {
            memberListView.stopLoadMore();
            memberListView.stopRefresh();
            memberListView.setRefreshTime(StringUtils.format(new Date()));
        }
    }

    @Override
    public void onRefresh() {
        // Sends the request without showing progress, unlike onResume.
        dao.requestMemberList();
    }

    @Override
    public void onLoadMore() {
        // There is nothing more to load, so the gesture is ended at once.
        onLoad();
    }
}
