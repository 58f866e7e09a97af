/*
 * Application entry that, at process start, sets up the iFlytek speech utility and the Baidu map
 * SDK and gives the Arad framework its HTTP configuration.
 */
package com.welratec.yrhy;

import com.baidu.mapapi.SDKInitializer;
import com.welratec.arad.AradApplication;
import com.welratec.arad.AradApplicationConfig;
import com.welratec.arad.http.HttpConfig;
import com.iflytek.cloud.SpeechUtility;

import java.util.List;

public class YRApplication extends AradApplication {
  @Override
  public void onCreate() {
    super.onCreate();
    SpeechUtility.createUtility(this,"appid=YOUR_IFLYTEK_APP_ID");
    SDKInitializer.initialize(this);
  }

  @Override
  protected AradApplicationConfig appConfig() {
    AradApplicationConfig appConfig = new AradApplicationConfig();
    // HttpConfig reads the "status" key given here and the "200" added in handleInErrorCode.
    appConfig.httpConfig = new HttpConfig("status"){
      @Override
      public void handleInErrorCode(List<String> lst) {
        lst.add("200");
      }
    };
    return appConfig;
  }
}
