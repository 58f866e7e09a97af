/*
 * Shows the signed-in member's avatar, mobile number and name from AppHolder's member map, and
 * routes five menu taps to other screens. onCreateView inflates the layout, injects the views and
 * fills them once, so later changes to the member appear only when the view is recreated. clicks
 * sends profile, welfare, wish and collection through a login check first and opens login when
 * UIUtils.isLoginIn is false; settings opens without the check. The toolbar methods give the page
 * title and return false for both buttons.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarFragment;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;
import com.welratec.yrhy.utils.UIUtils;

public class UserFragment extends ToolBarFragment{

    /**
     * Creates the fragment with no arguments bundle; all displayed data comes from AppHolder at
     * view creation.
     */
    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @InjectView(R.id.meber_image)
    ImageView memberImage;//个人头像

    @InjectView(R.id.member_mobile)
    TextView memberMobile;//手机号

    @InjectView(R.id.memer_name)
    TextView memerName;//姓名

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yrhy_user_fragment, container, false);
        // Binds against the inflated view, since the fragment's own view does not exist until this
        // method returns.
        ButterKnife.inject(this, view);
        String name = AppHolder.getInstance().member.get("name");
        // A null or empty name is replaced with prompt text asking the member to complete their
        // profile.
        if (name==null || "".equals(name)) {
            name = "暂无名称，请尽快完善资料";
        }
        // String concatenation shows a missing username as the text "null" after the label.
        memberMobile.setText("手机号："+AppHolder.getInstance().member.get("username"));
        memerName.setText(name);
        String url = AppHolder.getInstance().member.get("image");
        if (!StringUtils.isNull(url)) {
            // The full URL is Constants.IMAGE_URL followed by the stored image name; with no name,
            // the layout's default image stays.
            Arad.imageLoader.load(Constants.IMAGE_URL+url).fit().into(memberImage);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.user_info, R.id.my_welfare, R.id.my_wish, R.id.my_collection,R.id.user_setting})
    public void clicks(View v) {
        int id = v.getId();
        // One Intent is shared across the cases; setClass picks the target screen per branch.
        Intent intent = new Intent();
        switch (id) {
            case R.id.user_info:
                // Logged-out users are sent to login instead of the requested screen, and nothing
                // else opens.
                if (!UIUtils.isLoginIn()) {
                    UIUtils.gotoLogin(getActivity());
                } else {
                    intent.setClass(getActivity(), PersonalInformationActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(getActivity());
                }
                break;
            case R.id.my_welfare:
                if (!UIUtils.isLoginIn()) {
                    UIUtils.gotoLogin(getActivity());
                } else {
                    intent.setClass(getActivity(), MyWelfareActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(getActivity());
                }
                break;
            case R.id.my_wish:
                if (!UIUtils.isLoginIn()) {
                    UIUtils.gotoLogin(getActivity());
                } else {
                    intent.setClass(getActivity(), MyWishActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(getActivity());
                }
                break;
            case R.id.my_collection:
                if (!UIUtils.isLoginIn()) {
                    UIUtils.gotoLogin(getActivity());
                } else {
                    intent.setClass(getActivity(), MyCollectionActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(getActivity());
                }
                break;
            // Settings is the one entry reachable without being logged in.
            case R.id.user_setting:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                AnimUtil.intentSlidIn(getActivity());
                break;
        }
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView imageView) {
        return false;
    }

    @Override
    public String setupToolBarTitle() {
        return "个人中心";
    }

    @Override
    public boolean setupToolBarRightButton(ImageView imageView) {
        return false;
    }


}
