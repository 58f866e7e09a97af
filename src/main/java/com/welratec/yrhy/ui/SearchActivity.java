/*
 * Searches merchants by keyword. search() trims the input, rejects an empty result with a toast,
 * and swaps a fresh MerchantListFragment for those keywords into the result container. keepToolBar
 * runs right after each swap and again in onResumeFragments, so the fragment's toolbar changes
 * never remain on screen.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;

/**
 * Merchant search: each search replaces the result list with a MerchantListFragment for the
 * keywords typed.
 */
public class SearchActivity extends ToolBarActivity {

    @InjectView(R.id.search_keywords)
    EditText mSearchKeywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_search);
        ButterKnife.inject(this);
    }

    @OnClick(R.id.search_btn)
    void search() {
        String keywords = mSearchKeywords.getText().toString().trim();
        if (StringUtils.isNull(keywords)) {
            MessageUtils.showShortToast(this, "请输入关键字");
            return;
        }
        // replace drops the previous results fragment, so each search starts a fresh list. This
        // two-argument newInstance takes no category, unlike the three-argument call on the
        // category list screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_result, MerchantListFragment.newInstance(0, keywords))
                .commit();
        // Runs the commit at once, so the new fragment has already resumed and changed the toolbar
        // when keepToolBar overwrites it. Without this, the commit would still be pending.
        getSupportFragmentManager().executePendingTransactions();
        keepToolBar();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Covers returning to this screen, when the results fragment resumes again and reapplies
        // its own toolbar.
        keepToolBar();
    }

    /**
     * MerchantListFragment puts its own title and a search button (opening another SearchActivity)
     * up when it resumes; this screen keeps its title and has no such button.
     */
    private void keepToolBar() {
        Toolbar toolbar = getActionBarToolbar();
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(setupToolBarTitle());
        toolbar.findViewById(R.id.toolbar_rightbtn).setVisibility(View.GONE);
    }

    @Override
    public void onRequestSuccess(int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        return "搜索";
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
