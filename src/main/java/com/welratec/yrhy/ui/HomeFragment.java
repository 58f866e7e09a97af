/*
 * Home screen fragment: a set of buttons each open another activity with a slide-in animation, and
 * one logs out by clearing stored credentials and cached merchant data before returning to login.
 * After the host activity is created, it hands the installed versionCode to HomeDao and asks for
 * the server version. When request 0 succeeds and the dao says an update is needed, an
 * UpdateManager checks the update info. The fragment registers on Arad.bus in onCreate, and
 * ButterKnife binds the clicks in onCreateView.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.BaseFragment;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;
import com.welratec.yrhy.event.LoginInEvent;
import com.welratec.yourong.event.NoticeEvent;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.dao.HomeDao;
import com.welratec.yrhy.utils.Constants;
import com.welratec.yrhy.utils.UpdateManager;

import java.util.HashMap;

public class HomeFragment extends BaseFragment {

    /**
     * Created in the constructor with this fragment; its outcomes arrive through onRequestSuccess
     * and onRequestFaild.
     */
    private HomeDao dao;
    /**
     * Searched for only while still null, so a later onActivityCreated keeps the toolbar already
     * found.
     */
    private Toolbar mActionBarToolbar;
    private View actionbar;
    /**
     * A new instance is created each time request 0 succeeds with an update needed.
     */
    private UpdateManager mUpdateManager;
    /**
     * 扫描界面
     */
    @OnClick(R.id.yrhy_saomiao)
     public void saomiao(){
        Intent intent=new Intent(getActivity(), ScanningActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }
    /******************************用户退出 *********************************************************************/
    @OnClick(R.id.logoutBtn)
    public void logout()
    {
        // Username and password are set to empty and autologin turned off before the single flush
        // call.
        Arad.preferences.putString(Constants.P_username,"");
        Arad.preferences.putString(Constants.P_password,"");
        Arad.preferences.putBoolean(Constants.P_autologin,false);
        Arad.preferences.flush();
        //清除全局变量
        AppHolder.getInstance().merchant=new HashMap<String,String>();
        // Subscribers on Arad.bus are told about the logout before the screen switches.
        Arad.bus.post(new LoginInEvent(false, false));
        Arad.aCache.remove("merchant");
        Intent intent = new  Intent() ;
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
        // Finishing the host activity keeps back from returning to the home screen after logout.
        getActivity().finish();
    }
    /************************* 我的福利 ******************************/
    /**
     * 我的福利
     */
    @OnClick(R.id.m_welfare)
    public void welfare(){
        Intent intent=new Intent(getActivity(), MyWelfareActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }
    /************************* 我的强人 ******************************/
    /**
     * 我的强人
     */
    @OnClick(R.id.m_wish)
    public void qiangren(){
        Intent intent=new Intent(getActivity(), MyWishActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }
    /************************* 会员列表 ******************************/
    /**
     * 会员列表
     */
    @OnClick(R.id.m_member)
    public void member(){
        Intent intent=new Intent(getActivity(), MemberListActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }
    /************************* 领取VIP ******************************/
    /**
     * 领取VIP
     */
    @OnClick(R.id.m_vip)
    public void vip(){
        Intent intent=new Intent(getActivity(), MerchantInfoEditActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }
    /************************* 店员列表 ******************************/
    /**
     * 店员列表
     */
    @OnClick(R.id.m_dianyuan)
    public void dianyuan(){
        Intent intent=new Intent(getActivity(), DianyuanListActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }
    /************************* 店铺管理 ******************************/
    @OnClick(R.id.m_dianpu)
    public void dianpu(){
        Intent intent=new Intent(getActivity(), LianSuoDianListActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(getActivity());
    }


    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    public HomeFragment() {
        // The dao exists from construction onward, before any lifecycle callback uses it.
        dao = new HomeDao(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Only a top-level fragment in a ToolBarActivity adjusts the action bar; nested fragments
        // skip this.
        if (getParentFragment() == null) {
            if (activity instanceof ToolBarActivity) {
                Window window = activity.getWindow();
                View view = window.getDecorView();
                actionbar = view.findViewById(R.id.toolbar);

                if (mActionBarToolbar == null) {
                    // toolbar_home is looked up through the window's decor view and becomes the
                    // support action bar only if it is present.
                    mActionBarToolbar = (Toolbar) view.findViewById(R.id.toolbar_home);
                    if (mActionBarToolbar != null) {
                        ((ToolBarActivity) activity).setSupportActionBar(mActionBarToolbar);
                    }
                }
            }
        }

        // setVersion runs before requestVersion, so the dao holds the local code by the time the
        // request is sent.
        dao.setVersion(getVersion());
        dao.requestVersion();
    }
    /**
     * Reads versionCode for this package from PackageManager; if the lookup throws, the stack
     * trace is printed and 0 is returned.
     */
    public int getVersion() {
        String versionName = "";
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return versionCode;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes onEvent(NoticeEvent) reachable through the bus.
        Arad.bus.register(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.yrhy_fragment_home, container, false);


        // Runs HomeFragment$$ViewInjector.inject on the inflated view, attaching the click
        // listeners for every @OnClick method.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Bus handler for NoticeEvent; its body is empty, so events are received and ignored.
     */
    public void onEvent(NoticeEvent event) {
    }

    @Override
    public void onRequestSuccess(int requestCode)
    {
        // Progress is hidden for every request code before any case is handled.
        showProgress(false);
        switch (requestCode) {
            // Code 0 is the version request started in onActivityCreated.
            case 0:
                if(dao.isNeedUpdate()){
                    mUpdateManager = new UpdateManager(getActivity());

                    mUpdateManager.checkUpdateInfo();
                }

                break;

        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // A failed request only hides progress; no update check is made.
        showProgress(false);
    }

    @Override
    public void saveCache(String cacheKey, String cacheValue, int requestCode) {
    }

    @Override
    public void onNoConnect() {

    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
