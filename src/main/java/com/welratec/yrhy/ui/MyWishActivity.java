/*
 * Shows one of two wish lists, chosen by the "type" intent extra: "0" asks the DAO for the
 * not-yet-grabbed list and "1" for the grabbed one. When the extra is missing or empty, "1" is
 * used. The adapter is built once over the list object the DAO hands out. The request callbacks
 * then only hide the progress indicator, notify that adapter and stop the list's refresh and
 * load-more animations. The two buttons switch lists by starting a new copy of this activity with
 * the other type and finishing the current one.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.welratec.yrhy.adapter.MyWishAdapter;
import com.welratec.yrhy.dao.MyWishDao;

import java.util.Date;

public class MyWishActivity extends ToolBarActivity implements View.OnClickListener,
        XListView.IXListViewListener{

    /**切换列表 **/
    @InjectView(R.id.my_wish_layout)
    FrameLayout layout;

    /** 抢购列表的适配器 **/
    MyWishAdapter myWishAdapter;

    /**
     * Created during field initialization, before onCreate runs, with this activity passed in. The
     * request callbacks below are where its results arrive.
     */
    private MyWishDao dao = new MyWishDao(this);


    @InjectView(R.id.my_wish_listView)
    XListView mMyWishListView;

    @InjectView(R.id.mywish_no_get)
    Button mywishNoGetBtn;

    @InjectView(R.id.mywish_get)
    Button mywishGet;


    /** 显示端 0,未抢   1，已抢 **/
    private String type = "";


    int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_my_wish);
        ButterKnife.inject(this);
        // The progress indicator stays up until onNoConnect, onRequestFaild or a request code 0 or
        // 1 reaches onRequestSuccess.
        showProgress(true);

        type = getIntent().getStringExtra("type");
        // A null or empty extra both fall back to the grabbed list.
        if(type == null || "".equals(type)){
            type = "1";
        }
        if("0".equals(type)){
            dao.requestNoGetWishList();
        }else if("1".equals(type)){
            dao.requestGetWishList();
        }


        // The adapter wraps whatever list the DAO returns at this moment. The success callback
        // only calls notifyDataSetChanged, so it shows what this same list holds by then.
        myWishAdapter = new MyWishAdapter(this, dao.getMyWishList(), false,type);
        mMyWishListView.setAdapter(myWishAdapter);

        mywishNoGetBtn.setOnClickListener(this);
        mywishGet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mywish_no_get:
                // Starts a fresh copy with type "0" and finishes this one. The list is reloaded by
                // the new onCreate, and switching back and forth does not stack copies of this
                // screen.
                Intent intent = new Intent(this, MyWishActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                finish();
                break;
            case R.id.mywish_get:
                Intent intentTwo = new Intent(this, MyWishActivity.class);
                intentTwo.putExtra("type", "1");
                startActivity(intentTwo);
                AnimUtil.intentSlidIn(this);
                finish();
                break;
            default: break;
        }
    }

    @Override
    public void onNoConnect() {

        showProgress(false);
        MessageUtils.showShortToast(MyWishActivity.this, "无网络连接");
        onLoad();

    }

    @Override
    public void onRequestSuccess(int requestCode) {

        // Codes 0 and 1 take the same path. Any other code leaves the progress indicator showing
        // and the list's refresh animation running.
        if(requestCode == 0){
            showProgress(false);
            if(myWishAdapter!= null){
                myWishAdapter.notifyDataSetChanged();
            }
            // The same adapter is set on the list again after the notify.
            mMyWishListView.setAdapter(myWishAdapter);
            onLoad();
        } else if(requestCode == 1){
            showProgress(false);
            if(myWishAdapter!= null){
                myWishAdapter.notifyDataSetChanged();
            }
            mMyWishListView.setAdapter(myWishAdapter);
            onLoad();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // A failure hides the progress and stops the list animations but shows no message to the
        // user.
        showProgress(false);
        onLoad();
    }

    @Override
    public void saveCache(String url, String content, int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        // Mirrors the type values from onCreate. An unexpected type falls through to the plain
        // title.
        if("0".equals(type)){
            return "抢人（未抢）";
        }else if("1".equals(type)){
            return "抢人（已抢）";
        }
        return "抢人";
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
	public boolean setupToolBarRightButton(ImageView rightButton) {
		// The search icon is assigned but hidden with GONE, and its click handler does nothing.
		rightButton.setImageResource(R.drawable.yrhy_icon_search_2);
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});
		return true;
	}
    
	 /**
	  * Ends both the pull-to-refresh and the load-more animation and stamps the current time as
	  * the last refresh. The null check covers a callback arriving while the list view is not
	  * bound.
	  */
	 private void onLoad() {
	        if (mMyWishListView != null) {
	            mMyWishListView.stopLoadMore();
	            mMyWishListView.stopRefresh();
	            mMyWishListView.setRefreshTime(StringUtils.format(new Date()));
	        }
	    }

	    /**
	     * Pull-to-refresh only shows the progress indicator and sends no new request. It ends only
	     * when one of the request callbacks later calls onLoad.
	     */
	    @Override
	    public void onRefresh() {
	        showProgress(true);
	    }

	    @Override
	    public void onLoadMore() {
	    }
}
