// Stand-in for the app's framework "Arad": an AppCompat screen whose layout sits under the toolbar
// of arad_toolbar.xml; subclasses fill the toolbar through the setupToolBar* methods.
package com.welratec.arad.base;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.arad.R;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.UIUtils;

public class ToolBarActivity extends AppCompatActivity implements INetResult {
    private Toolbar mActionBarToolbar;
    TextView mTitle;
    ImageView mLeftButton;
    ImageView mRightButton;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.arad_toolbar, root, true);
        root.addView(getLayoutInflater().inflate(layoutResID, root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        getActionBarToolbar();
    }

    public Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
            if (mActionBarToolbar != null) {
                mTitle = (TextView) findViewById(R.id.toolbar_title);
                mLeftButton = (ImageView) findViewById(R.id.toolbar_leftbtn);
                mRightButton = (ImageView) findViewById(R.id.toolbar_rightbtn);
                setSupportActionBar(mActionBarToolbar);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
        return mActionBarToolbar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTitle == null) {
            return;
        }
        String title = setupToolBarTitle();
        if (title != null) {
            mTitle.setText(title);
        }
        if (setupToolBarLeftButton(mLeftButton)) {
            mLeftButton.setVisibility(View.VISIBLE);
        }
        if (setupToolBarRightButton(mRightButton)) {
            mRightButton.setVisibility(View.VISIBLE);
        }
    }

    /** The toolbar title; null leaves it as it is. */
    public String setupToolBarTitle() {
        return null;
    }

    /** Sets the left button up; it is shown when this returns true. */
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        return false;
    }

    /** Sets the right button up; it is shown when this returns true. */
    public boolean setupToolBarRightButton(ImageView rightButton) {
        return false;
    }

    public void showProgress(boolean show) {
        showProgress(show, "加载中...");
    }

    public void showProgress(boolean show, String message) {
        if (show) {
            UIUtils.showDialog(getSupportFragmentManager(), message);
        } else {
            UIUtils.hideDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
    }

    @Override
    public void onNoConnect() {
    }

    @Override
    public String checkCache(String url) {
        return null;
    }

    @Override
    public void saveCache(String url, String content, int requestCode) {
    }
}
