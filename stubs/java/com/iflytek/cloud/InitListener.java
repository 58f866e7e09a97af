// Stand-in for the iFlytek speech SDK: told the set-up result (0 = success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
