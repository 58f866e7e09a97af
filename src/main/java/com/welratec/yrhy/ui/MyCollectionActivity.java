/*
 * Lists the member's collected merchants. onCreate gives the dao's merchant list to a
 * MerchantListAdapter before starting the dao's request. Request code 0 only tells the adapter its
 * data changed, so rows appear only if the dao fills that same list. Failures just hide the
 * progress indicator; a missing connection also shows a toast.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.adapter.MerchantListAdapter;
import com.welratec.yrhy.dao.MyCollectionDao;

/**
 * The member's collected merchants, as MyCollectionDao loads them.
 */
public class MyCollectionActivity extends ToolBarActivity {

    @InjectView(R.id.collection_listView)
    ListView mCollectionListView;

    private MyCollectionDao dao = new MyCollectionDao(this);
    MerchantListAdapter merchantListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_my_collection);
        ButterKnife.inject(this);
        // The adapter must be attached before the request starts, because the success callback
        // refreshes it with notifyDataSetChanged and never sets a new adapter.
        merchantListAdapter = new MerchantListAdapter(this, dao.getMerchantList(), false);
        mCollectionListView.setAdapter(merchantListAdapter);
        showProgress(true);
        dao.requestLogin();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 0) {
            merchantListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        MessageUtils.showShortToast(this, "无网络连接");
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // A failed request hides the progress indicator without a message and leaves the list as
        // it was.
        showProgress(false);
    }

    @Override
    public String setupToolBarTitle() {
        return "我的收藏";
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
