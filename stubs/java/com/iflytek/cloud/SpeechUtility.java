// Stand-in for the iFlytek speech SDK: the engine set-up; the stand-in needs no account.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
