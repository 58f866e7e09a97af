/*
 * Lets the user type a latitude and longitude for the AppHolder location. onCreate prefills both
 * fields from that object. save() writes the values back, marks the location changed and closes
 * the screen, but only when both values parse and are in range. The location is shared app state
 * and is changed in place, not replaced.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.bean.Location;

/**
 * Sets the shop position by hand (no map here). It goes to AppHolder.location, which the merchant
 * and chain store edit forms send when they save.
 */
public class MerchantLocationActivity extends ToolBarActivity {

    @InjectView(R.id.location_latitude)
    EditText latitude;
    @InjectView(R.id.location_longitude)
    EditText longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_merchant_location);
        ButterKnife.inject(this);
        Location location = AppHolder.getInstance().location;
        latitude.setText(String.valueOf(location.getLatitude()));
        longitude.setText(String.valueOf(location.getLongitude()));
    }

    @OnClick(R.id.save_btn)
    public void save() {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latitude.getText().toString().trim());
            lng = Double.parseDouble(longitude.getText().toString().trim());
        } catch (NumberFormatException e) {
            // A parse failure in either field turns both values into NaN, and the range check
            // below rejects NaN because every comparison with NaN is false.
            lat = lng = Double.NaN;
        }
        // Written as a negated in-range test so that NaN fails too. For example, "91" and "10"
        // fail on latitude, while "-33.5" and "151.2" pass. "Infinity" parses but is out of range,
        // and the bounds are inclusive, so 90 and -180 are accepted.
        if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180)) {
            MessageUtils.showShortToast(this, "请输入正确的经纬度");
            return;
        }
        Location location = AppHolder.getInstance().location;
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Set only after a valid save. Leaving with Back keeps both the coordinates and this flag
        // as they were.
        location.setChanged(true);
        finish();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
    }

    @Override
    public String setupToolBarTitle() {
        return "店铺位置";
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
