/*
 * Process-wide holder for state shared between screens: the login reply maps, the image and push
 * settings, the category lists and the current location. StartActivity fills the flags, location
 * and maps at launch, and the list adapters later read isOnlyShowInWifi from here.
 */
package com.welratec.yrhy;

import com.welratec.yrhy.bean.Category;
import com.welratec.yrhy.bean.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:全局单例对象
 */
public class AppHolder {
  private static AppHolder        instance;
  public  String apkUrl;
  public  String apkVerIntro;
  public  double version;
  public  String shareUrl;
  public  Map<String, String>     member    = new HashMap<String, String>();
  public  Map<String, String>     merchant  = new HashMap<String, String>();
  /** 是否仅在Wifi下显示图片. */
  public  boolean                 isOnlyShowInWifi =false;
  public  boolean                 isPush =true;
  public  List<Category> shopType =new ArrayList<Category>();
  public  List<Category> area =new ArrayList<Category>();
  public  List<Category> sort =new ArrayList<Category>();
  public Location location;
  private AppHolder() {
    member = new HashMap<String, String>();
    merchant = new HashMap<String, String>();
    location=new Location();

  }
  /**
   * Creates the object on the first call; each later call returns that same object.
   */
  public static AppHolder getInstance() {
    if (instance == null) {
      instance = new AppHolder();
    }
    return instance;
  }

}
