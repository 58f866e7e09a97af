package com.welratec.yrhy;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;
import com.welratec.yrhy.ui.HomeFragment;
import com.welratec.yrhy.ui.UserFragment;
import com.welratec.yrhy.utils.UIUtils;

/**
 * Main screen: HomeFragment ("首页") and UserFragment ("我的"), switched by two bottom tabs.
 * A logged-out user is sent to login.
 */
public class MainActivity extends ToolBarActivity {

    private HomeFragment homeFragment;
    private UserFragment userFragment;
    private boolean rebuildUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UIUtils.isLoginIn()) {
            UIUtils.gotoLogin(this);
            finish();
            return;
        }
        setContentView(R.layout.yrhy_main_activity);
        ButterKnife.inject(this);
        FragmentManager fm = getSupportFragmentManager();
        homeFragment = (HomeFragment) fm.findFragmentByTag("home");
        userFragment = (UserFragment) fm.findFragmentByTag("user");
        if (homeFragment == null || userFragment == null) {
            homeFragment = HomeFragment.newInstance();
            userFragment = UserFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.main_container, homeFragment, "home")
                    .add(R.id.main_container, userFragment, "user")
                    .hide(userFragment)
                    .commit();
        }
    }

    @OnClick({R.id.main_tab_home, R.id.main_tab_user})
    public void onTab(View view) {
        boolean home = view.getId() == R.id.main_tab_home;
        getSupportFragmentManager().beginTransaction()
                .show(home ? homeFragment : userFragment)
                .hide(home ? userFragment : homeFragment)
                .commit();
    }

    /**
     * UserFragment reads the member only when its view is built, so its view is rebuilt when this
     * screen comes back (the member may have been changed meanwhile).
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        rebuildUser = userFragment != null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (rebuildUser) {
            rebuildUser = false;
            getSupportFragmentManager().beginTransaction()
                    .detach(userFragment).attach(userFragment).commit();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
    }

    /** HomeFragment sets its own toolbar (toolbar_home) as the action bar. */
    @Override
    public String setupToolBarTitle() {
        return null;
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        return false;
    }
}
