/*
 * Two login helpers built on AppHolder: one tests whether a merchant with an id is held, and the
 * other opens LoginActivity with the slide-in animation.
 */
package com.welratec.yrhy.utils;

import android.app.Activity;
import android.content.Intent;

import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.ui.LoginActivity;

import java.util.Map;

public class UIUtils {

    /**
     * 是否已登录: the logged-in merchant's account id is known.
     */
    public static boolean isLoginIn() {
        Map<String, String> merchant = AppHolder.getInstance().merchant;
        // False when no merchant map is held or when StringUtils.isNull rejects its id.
        return merchant != null && !StringUtils.isNull(merchant.get("id"));
    }

    /**
     * 跳转到登录界面
     */
    public static void gotoLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        AnimUtil.intentSlidIn(activity);
    }
}
