// Stand-in for the app's framework "Arad": a fragment that fills its ToolBarActivity's toolbar
// while it is shown.
package com.welratec.arad.base;

import android.view.View;
import android.widget.ImageView;

public class ToolBarFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            setupToolBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            setupToolBar();
        }
    }

    private void setupToolBar() {
        if (!(getActivity() instanceof ToolBarActivity)) {
            return;
        }
        ToolBarActivity activity = (ToolBarActivity) getActivity();
        if (activity.mTitle == null) {
            return;
        }
        String title = setupToolBarTitle();
        if (title != null) {
            activity.mTitle.setText(title);
        }
        activity.mLeftButton.setVisibility(
                setupToolBarLeftButton(activity.mLeftButton) ? View.VISIBLE : View.GONE);
        activity.mRightButton.setVisibility(
                setupToolBarRightButton(activity.mRightButton) ? View.VISIBLE : View.GONE);
    }

    public String setupToolBarTitle() {
        return null;
    }

    public boolean setupToolBarLeftButton(ImageView leftButton) {
        return false;
    }

    public boolean setupToolBarRightButton(ImageView rightButton) {
        return false;
    }
}
