// Stand-in for the app's framework "Arad": screen change animations.
package com.welratec.arad.utils;

import android.app.Activity;

public class AnimUtil {
    public static void intentSlidIn(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void intentSlidOut(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
