// Stand-in for the app's framework "Arad": a support Fragment that receives dao results.
package com.welratec.arad.base;

import android.support.v4.app.Fragment;

import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.UIUtils;

public class BaseFragment extends Fragment implements INetResult {

    public void showProgress(boolean show) {
        if (show) {
            UIUtils.showDialog(getFragmentManager(), "加载中...");
        } else {
            UIUtils.hideDialog(getFragmentManager());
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
