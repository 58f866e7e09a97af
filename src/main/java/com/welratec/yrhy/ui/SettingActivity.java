/*
 * Shows two checkboxes whose states come from Arad.preferences when the screen is created and go
 * back there on every toggle; onCheckedChanged writes the key, updates the matching AppHolder flag
 * and flushes. The toolbar gets a title and a back button that acts as the back key.
 */
package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AndroidUtil;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;

/**
 * Settings: images only on WIFI (Constants.P_wifi) and push (Constants.P_push), both read by
 * StartActivity on the next start and applied to AppHolder at once.
 */
public class SettingActivity extends ToolBarActivity implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.setting_wifi)
    CheckBox wifi;
    @InjectView(R.id.setting_push)
    CheckBox push;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_setting);
        ButterKnife.inject(this);
        // Defaults apply when nothing is saved yet: the WIFI box starts unchecked and the push box
        // starts checked.
        wifi.setChecked(Arad.preferences.getBoolean(Constants.P_wifi, false));
        push.setChecked(Arad.preferences.getBoolean(Constants.P_push, true));
        // Listeners are attached only after both boxes are restored, so setting the initial states
        // writes nothing back to preferences or AppHolder.
        wifi.setOnCheckedChangeListener(this);
        push.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == wifi) {
            // Stores the raw choice, while the AppHolder flag below also depends on the network:
            // checked on mobile data gives true, checked on WIFI gives false, and unchecked gives
            // false either way.
            Arad.preferences.putBoolean(Constants.P_wifi, isChecked);
            // As in StartActivity: images are held back only while off WIFI.
            AppHolder.getInstance().isOnlyShowInWifi =
                    isChecked && !AndroidUtil.isWifiNetworkAvailable(this);
        } else {
            Arad.preferences.putBoolean(Constants.P_push, isChecked);
            AppHolder.getInstance().isPush = isChecked;
        }
        Arad.preferences.flush();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
    }

    @Override
    public String setupToolBarTitle() {
        return "设置";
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
