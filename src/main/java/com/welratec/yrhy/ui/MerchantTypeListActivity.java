/*
 * Builds the category screen: it asks the DAO for all merchant types and, on success, adds one
 * inflated row per top-level category to a vertical container. Each row shows the category image
 * and name, and a grid of its subcategories. Tapping the row opens CardListActivity with the
 * category id and name. Tapping a grid cell opens MerchantListActivity with that subcategory's
 * name. Each category is a raw Map read by the keys image, name, id and subCategory.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.ui.home.CardListActivity;
import com.welratec.yrhy.utils.Constants;
import com.welratec.yrhy.adapter.MerchantTypeAdapter;
import com.welratec.yrhy.dao.MerchantTypeListDao;

import java.util.List;
import java.util.Map;

public class MerchantTypeListActivity extends ToolBarActivity {

    /**
     * Rows are only appended, never removed, so each successful result adds a full set of rows.
     */
    LinearLayout linearLayout;
    MerchantTypeListDao dao = new MerchantTypeListDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_merchant_type_list);
        linearLayout = (LinearLayout) findViewById(R.id.type_linearLayout);
        showProgress(true);
        dao.requestAllType();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Runs whatever the request code is; each map is cast without checks, so a missing key
        // gives null text or a null list.
        for (final Map category : dao.getMerchantTypeList()) {
            // With a null parent the layout_* attributes of the item root are not applied, and the
            // row is added to the container at the end of the loop.
            View view = getLayoutInflater().inflate(R.layout.item_type, null, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.type_tag);
            // The image is loaded only when StringUtils.isNull rejects the path; the URL is
            // Constants.IMAGE_URL followed by that path.
            if (!StringUtils.isNull((String)category.get("image"))){
                Arad.imageLoader.load(Constants.IMAGE_URL + (String)category.get("image")).into(imageView);
            }
            TextView title = (TextView) view.findViewById(R.id.type_name);
            title.setText((String)category.get("name"));
            // The handler keeps the final category map, so each row opens its own category id and
            // title.
            final LinearLayout llType = (LinearLayout) view.findViewById(R.id.ll_type);
            llType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MerchantTypeListActivity.this,CardListActivity.class);
                    intent.putExtra("id",(String)category.get("id"));
                    intent.putExtra("title",(String)category.get("name"));
                    startActivity(intent);
                    AnimUtil.intentSlidIn(MerchantTypeListActivity.this);
                }
            });
            GridView gridView = (GridView) view.findViewById(R.id.type_gridView);
            // The click handler below reads the same subCategory list, so a grid position maps
            // directly to a list index.
            MerchantTypeAdapter adapter = new MerchantTypeAdapter(this,(List)category.get("subCategory"));
            gridView.setAdapter(adapter);

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Map category2 = ((List<Map>)category.get("subCategory")).get(position);
                            Intent intent = new Intent(MerchantTypeListActivity.this,MerchantListActivity.class);
                            // The name key is read into both extras; the subcategory's id is not
                            // passed.
                            String typeid =(String)category2.get("name");
                            String title2 = (String)category2.get("name");
                            intent.putExtra("category",typeid);
                            intent.putExtra("title",title2);
                            startActivity(intent);
                            AnimUtil.intentSlidIn(MerchantTypeListActivity.this);

                        }
                    });
            linearLayout.addView(view);
        }

    }

    @Override
    public String setupToolBarTitle() {
        return "更多分类";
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
