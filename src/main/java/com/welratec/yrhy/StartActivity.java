/*
 * Splash screen that looks up the location and auto-logs in side by side, then opens MainActivity
 * once both are done. The location listener sets blocation and every login branch sets blogin, and
 * each then calls gotoMain. gotoMain returns until both flags are true, so the later of the two
 * steps opens the main screen. Results go to the shared AppHolder, and the location also goes to
 * Arad.preferences as the fallback for later launches.
 */
package com.welratec.yrhy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.arad.error.AradException;
import com.welratec.arad.http.HttpConfig;
import com.welratec.arad.utils.AndroidUtil;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.arad.utils.Log;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.utils.Constants;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;
import java.util.Map;

import org.apache.http.Header;

public class StartActivity extends Activity {
  private boolean blogin;
  private boolean blocation;
  private boolean bupdate;
  public LocationClient mLocationClient = null;
  public MyLocationListenner myListener = new MyLocationListenner();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity上面的标题栏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.yrhy_start_activity);
    // 定位初始化
    mLocationClient = new LocationClient(getApplicationContext());
    mLocationClient.registerLocationListener(myListener);
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);// 打开gps
    option.setAddrType("all");
    option.setCoorType("bd09ll"); // 设置坐标类型
    // Asks for a fix every 2000 ms; the listener stops the client after its first non-null result.
    option.setScanSpan(2000);
    mLocationClient.setLocOption(option);
    mLocationClient.start();
    AppHolder.getInstance().isOnlyShowInWifi=Arad.preferences.getBoolean(Constants.P_wifi, false);
    AppHolder.getInstance().isPush=Arad.preferences.getBoolean(Constants.P_push, true);
    // The wifi-only setting stays true for this session only when Wi-Fi is not connected, so the
    // list adapters load pictures whenever Wi-Fi is up.
    if (AppHolder.getInstance().isOnlyShowInWifi) {
      if (AndroidUtil.isWifiNetworkAvailable(this)) {
        AppHolder.getInstance().isOnlyShowInWifi = false;
      } else {
        AppHolder.getInstance().isOnlyShowInWifi = true;
      }
    }
    // Auto-login defaults to on; when it is off, login counts as done at once and navigation waits
    // only on location.
    boolean autologin=Arad.preferences.getBoolean(Constants.P_autologin, true);
    if (autologin) {
      autoLogin();
    } else {
      blogin = true;
      gotoMain();
    }
  }

  private void gotoMain() {
    // Returns until both steps have finished; finish then drops the splash so Back does not return
    // to it.
    if (!blogin || !blocation) {
      return;
    }
    Intent intent = new Intent(this, MainActivity.class);
    this.startActivity(intent);
    AnimUtil.intentSlidIn(this);
    finish();
  }



  @Override
  protected void onStart() {
    // Requests a fresh fix whenever the activity starts, provided onCreate already started the
    // client.
    if (mLocationClient != null && mLocationClient.isStarted()) {
      mLocationClient.requestLocation();
    } else{
      Log.d("locClient is null or not started");
    }
    super.onStart();
  }

  /**
   * 自动登录.
   */
  private void autoLogin() {
    String username = Arad.preferences.getString(Constants.P_username, "");
    String password = Arad.preferences.getString(Constants.P_password, "");
    // Login is tried only when both saved credentials are non-empty by StringUtils.isNull;
    // otherwise it is marked done straight away.
    if (!StringUtils.isNull(username) && !StringUtils.isNull(password)) {
      RequestParams params = new RequestParams();
      params.put("api", "login");
      // Coordinates are whatever AppHolder.location holds when the request is built, which may be
      // before the listener has stored a fix.
      params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
      params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
      params.put("username", username);
      params.put("password", password == null ? "" : MD5.GetMD5Code((password)));
      Arad.http.setTimeout(5000);
      Arad.http.get(Constants.URL+"login.shtml", params, new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
          // On failure, the cached merchant map from Arad.aCache, if present, becomes both
          // merchant and member; login still counts as done so startup is not held up here.
          Object ob = Arad.aCache.getAsObject("merchant");
          if (ob != null) {
            AppHolder.getInstance().merchant = (Map) ob;
            AppHolder.getInstance().member = (Map) ob;
          }
          blogin = true;
          gotoMain();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
          try {
            Log.d(responseString);
            // handleResult parses the reply and can throw AradException; the merchant node becomes
            // the shared map, and member is set to the same map.
            JsonNode json = new HttpConfig().handleResult(responseString);
            AppHolder.getInstance().merchant =
                    JsonUtil.node2pojo(json.get("merchant"), new TypeReference<Map>() {});
            AppHolder.getInstance().member = AppHolder.getInstance().merchant;
            blogin = true;
            gotoMain();
          } catch (AradException | JsonParseException e) {
            blogin = true;
            gotoMain();
          } catch (IOException e) {
            blogin = true;
            gotoMain();
          }
        }
      });
    } else{
      blogin = true;
      gotoMain();
    }
  }

  public class MyLocationListenner implements BDLocationListener {
    @Override
    public void onReceiveLocation(BDLocation location) {
      if (null != location) {
        // Only GPS and network fixes are used; any other type restores the values saved by an
        // earlier good fix, or the defaults on first run.
        if (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation) {
          AppHolder.getInstance().location.setLatitude(location.getLatitude());
          AppHolder.getInstance().location.setLongitude(location.getLongitude());
          // 没有地址时沿用上次保存的城市
          String cityName = location.getCity() == null ? Arad.preferences.getString(Constants.P_CITY_NAME, "济南")
                  : location.getCity().replace("市", "");
          AppHolder.getInstance().location.setCityName(cityName);
          AppHolder.getInstance().location.setCityCode(location.getCityCode());
          System.out.println("定位信息："+location.getLatitude()+"|"+location.getLongitude()+"|"+location.getCity()+"|"+location.getCityCode()+"|");
          // Saved so that a later launch whose lookup fails can restore this fix in the else
          // branch.
          Arad.preferences.putString(Constants.P_lat, ""+ location.getLatitude());
          Arad.preferences.putString(Constants.P_log, ""+ location.getLongitude());
          Arad.preferences.putString(Constants.P_CITY_NAME, ""+ cityName);
          Arad.preferences.putString(Constants.P_CITY_CODE, ""+ location.getCityCode());
          Arad.preferences.flush();
        } else{
          // 定位失败时使用上次保存的位置,默认济南
          AppHolder.getInstance().location.setLongitude(Double.valueOf(Arad.preferences.getString(Constants.P_log, "117.029782")));
          AppHolder.getInstance().location.setLatitude(Double.valueOf(Arad.preferences.getString(Constants.P_lat, "36.670976")));
          AppHolder.getInstance().location.setCityName(Arad.preferences.getString(Constants.P_CITY_NAME, "济南"));
          AppHolder.getInstance().location.setCityCode(Arad.preferences.getString(Constants.P_CITY_CODE, "370102"));
        }
        // Stops after any non-null result, good or fallback, then marks location done.
        mLocationClient.stop();
        blocation = true;
        gotoMain();
      }
    }

    /**
     * A POI result stops the client but does not set blocation.
     */
    public void onReceivePoi(BDLocation poiLocation) {
      if (poiLocation != null) {
        mLocationClient.stop();
      }
    }
  }


}
