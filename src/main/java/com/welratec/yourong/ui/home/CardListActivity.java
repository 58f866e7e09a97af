/*
 * Shows merchant rows from CardDao, filtered on the client to one category. onCreate binds an
 * adapter to the dao's merchant list, shows progress and requests the data. When the code-0 reply
 * arrives, the list is pruned in place and the adapter is told to redraw. A reply, a failure or a
 * lost connection each hide the progress.
 */
package com.welratec.yourong.ui.home;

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
import com.welratec.yrhy.dao.CardDao;

import java.util.Iterator;
import java.util.Map;

/**
 * The card merchants CardDao loads near the member's location, those of the category whose "id"
 * comes (CardDao sends no category), under the category's "title".
 */
public class CardListActivity extends ToolBarActivity {

    @InjectView(R.id.card_listView)
    ListView mCardListView;

    /**
     * This activity is passed to the dao as its result receiver, so the dao's outcomes arrive in
     * the callbacks below.
     */
    private CardDao dao = new CardDao(this);
    private MerchantListAdapter cardListAdapter;
    private String title;
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("id");
        setContentView(R.layout.yrhy_activity_card_list);
        ButterKnife.inject(this);
        // The filter below edits the list returned by getMerchantList in place and then only calls
        // notifyDataSetChanged, which relies on that being the same list handed to the adapter
        // here.
        cardListAdapter = new MerchantListAdapter(this, dao.getMerchantList(), false);
        mCardListView.setAdapter(cardListAdapter);
        showProgress(true);
        dao.requestAllData();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 0) {
            // A success of "0" only shows the server's message; the list is still filtered and
            // redrawn afterwards.
            if ("0".equals(dao.getSuccess())) {
                MessageUtils.showShortToast(this, dao.getMessge());
            }
            // A null categoryId ends the loop before its first step, so every merchant stays.
            // Otherwise each entry whose category1 differs is removed through the iterator, which
            // avoids ConcurrentModificationException. For example, with id "3", entries with
            // category1 "3", "5" and null keep only the first.
            for (Iterator<Map> it = dao.getMerchantList().iterator(); categoryId != null && it.hasNext(); ) {
                if (!categoryId.equals(it.next().get("category1"))) {
                    it.remove();
                }
            }
            cardListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        MessageUtils.showShortToast(this, "无网络连接");
    }

    /**
     * A failed request only hides the progress; the list keeps what it held and no message is
     * shown.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
    }

    @Override
    public String setupToolBarTitle() {
        // The title extra read in onCreate, which is null when the intent carried none.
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
