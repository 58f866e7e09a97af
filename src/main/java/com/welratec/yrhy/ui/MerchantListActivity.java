package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;

/**
 * Merchants of one category: the "category" extra goes to MerchantListFragment, the "title" extra
 * to the toolbar.
 */
public class MerchantListActivity extends ToolBarActivity {

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.yrhy_activity_merchant_list);
        if (savedInstanceState == null) {
            String category = getIntent().getStringExtra("category");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.merchant_list_container, MerchantListFragment.newInstance(0, "", category))
                    .commit();
        }
    }

    /**
     * MerchantListFragment fills the toolbar when it resumes (back button, "商家列表" and the search
     * button that opens SearchActivity); the category's title is put back over its title.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        ((TextView) getActionBarToolbar().findViewById(R.id.toolbar_title)).setText(title);
    }

    @Override
    public void onRequestSuccess(int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        return title;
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
