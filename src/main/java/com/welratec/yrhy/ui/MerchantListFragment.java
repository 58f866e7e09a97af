/*
 * Shows a merchant list with pull-to-refresh and load-more, filtered by the keywords and category
 * passed in the fragment arguments. onCreate reads the arguments, sets the DAO filters and fires
 * the first list request before any view exists. onViewCreated binds the list and sends one more
 * request with the city only if the shared location flag is still set. The DAO outcome methods
 * hide the progress and stop the list indicators through onLoad. onRefresh and onLoadMore reset
 * the filters and ask the DAO for a fresh list or the next page.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarFragment;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.adapter.MerchantListAdapter;
import com.welratec.yrhy.dao.MerchantListDao;

import java.util.Date;

/**
 * Use the {@link MerchantListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MerchantListFragment extends ToolBarFragment implements View.OnClickListener, XListView.IXListViewListener {


    /**
     * XListView requst list
     */
    @InjectView(R.id.merchant_listView)
    XListView mMerchantListView;
    /**
     * Hidden in onViewCreated; nothing in this class shows it again.
     */
    @InjectView(R.id.foot_print)
    ImageView mFootPrint;

    /**
     * Its foreground is the dim overlay used by showDim and hideDim; both check for null because
     * they may run before injection.
     */
    @InjectView(R.id.nearby_layout)
    FrameLayout layout;
    private int mType;
    private String mKeywords;
    /**
     * Read from ARG_PARAM3; it stays null when the two-argument factory is used, and that null
     * goes to dao.setCategory.
     */
    String category;
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "keywords";
    private static final String ARG_PARAM3 = "category";
    MerchantListAdapter merchantListAdapter;
    /**
     * Passed to the DAO once in onCreate and never changed here, so the first request asks for
     * page 0.
     */
    int currentPage = 0;
    /**
     * Built with this fragment; the request outcome methods below update the list and indicators.
     */
    private MerchantListDao dao = new MerchantListDao(this);


    /**
     * Stores no category, so getString(ARG_PARAM3) returns null in onCreate.
     */
    public static MerchantListFragment newInstance(int param1, String param2) {
        MerchantListFragment fragment = new MerchantListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static MerchantListFragment newInstance(int param1, String param2,String param3) {
        MerchantListFragment fragment = new MerchantListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before any filter below is set.
        dao.requestScreens();

        // Without arguments, category and mKeywords stay null and mType stays 0.
        if (getArguments() != null) {
            category = getArguments().getString(ARG_PARAM3);
            mType = getArguments().getInt(ARG_PARAM1);
            mKeywords = getArguments().getString(ARG_PARAM2);
        }
        dao.setCategory(category);
        // City and sort start empty; the city is filled only in onViewCreated, and only when the
        // location flag is set.
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        dao.setCurrentPage(currentPage);
        // This first request already reads the current location, so onViewCreated need not repeat it.
        AppHolder.getInstance().location.setChanged(false);
        dao.requestMerchantList();
        // The adapter is built here, before any view exists. It is attached to the list in
        // onViewCreated.
        merchantListAdapter = new MerchantListAdapter(getActivity(), dao.getMerchantList(), false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.yrhy_fragment_merchant_list, container, false);
        ButterKnife.inject(this, view);
        showProgress(true);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化XListView
        mMerchantListView.setPullLoadEnable(true);
        mMerchantListView.setPullRefreshEnable(true);
        mMerchantListView.setXListViewListener(this);
        mMerchantListView.setAdapter(merchantListAdapter);
        // The flag is cleared before the request so a later view creation does not send it again;
        // the city comes from the shared location.
        if (AppHolder.getInstance().location.isChanged()) {
            AppHolder.getInstance().location.setChanged(false);
            dao.setCity(AppHolder.getInstance().location.getCityName());
            dao.requestMerchantList();
            showProgress(true);
        }
        mFootPrint.setVisibility(View.GONE);
        // Runs on both paths, so the progress shown at inflation or after the request above is
        // cleared here; the outcome methods hide it again when a result arrives.
        showProgress(false);
    }

    @Override
    public void onClick(View v) {
        // All three selector ids apply the same dim; any other id is ignored.
        switch (v.getId()) {
            case R.id.acs_selector_shoptype:
                showDim();
                break;
            case R.id.acs_selector_price:
                showDim();
                break;
            case R.id.acs_selector_sort:
                showDim();
                break;
        }
    }


    /**
     * Creates the black foreground only once, then sets its alpha to 160 of 255, about 63% opaque.
     */
    private void showDim() {
        if (layout != null) {
            if (layout.getForeground() == null) {
                layout.setForeground(new ColorDrawable(getResources().getColor(R.color.black)));
            }
            layout.getForeground().setAlpha(160);
        }

    }

    /**
     * Needs showDim to have run first, so that getForeground returns a drawable.
     */
    private void hideDim() {
        if (layout != null) {
            layout.getForeground().setAlpha(0);
        }
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 0 updates the list and the indicators; any other code is ignored here.
        if (requestCode == 0) {
            showProgress(false);
            // The adapter is built after the first request is sent in onCreate, so a result that
            // arrives before that finds it null.
            if (merchantListAdapter != null) {
                merchantListAdapter.notifyDataSetChanged();
            }
            onLoad();
        }
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        // The toast reads "no network connection"; the indicators still stop, so the list does not
        // stay in refresh or load-more state.
        MessageUtils.showShortToast(getActivity(), "无网络连接");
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
        return "商家列表";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // The back arrow delegates to the host activity's back handling.
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return true;
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {

        rightButton.setImageResource(R.drawable.yrhy_icon_search_2);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon opens SearchActivity with a slide-in animation.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                AnimUtil.intentSlidIn(getActivity());
            }
        });
        return true;
    }

    /**
     * Stops both indicators because either gesture may have started the request, then stamps the
     * refresh time.
     */
    private void onLoad() {
        // Null until onCreateView injects the views, and the first request is already sent in
        // onCreate.
        if (mMerchantListView != null) {
            mMerchantListView.stopLoadMore();
            mMerchantListView.stopRefresh();
            mMerchantListView.setRefreshTime(StringUtils.format(new Date()));
            // When the DAO reports no further pages, the list stops offering load-more.
            if (!dao.isHasMore()){
                mMerchantListView.setNoMoreData();
            }

        }
    }

    @Override
    public void onRefresh() {
        // Resets the city to empty, so a city set in onViewCreated is not used for a refresh.
        System.out.println("###########onRefresh");
        showProgress(true);
        dao.setCategory(category);
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        dao.requestNewMerchantList();
    }

    /**
     * The next page is requested with the current keywords and category, and an empty city and sort.
     */
    @Override
    public void onLoadMore() {
        System.out.println("###########onLoadMore");
        dao.setCategory(category);
        dao.setCity("");
        dao.setSort("");
        dao.setKeyword(mKeywords);
        // The fragment never advances currentPage, so the page number must come from the DAO.
        dao.requestNextPageMerchantList();
    }

}
