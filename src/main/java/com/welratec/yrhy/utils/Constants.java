package com.welratec.yrhy.utils;

/**
 * 常量. The server address comes from the Java system property "yrhy.server" (it must end with "/").
 */
public class Constants {

    private static final String SERVER = System.getProperty("yrhy.server", "http://127.0.0.1:8080/");

    /** 接口地址 */
    public static String URL = SERVER + "yrhy/";
    /** 会员端接口地址 */
    public static String MEMBER_URL = SERVER + "member/";
    /** 图片地址 */
    public static String IMAGE_URL = SERVER + "images/";

    /** 偏好设置的键 */
    public static final String P_username = "username";
    public static final String P_password = "password";
    public static final String P_autologin = "autologin";
    public static final String P_wifi = "wifi";
    public static final String P_push = "push";
    public static final String P_lat = "lat";
    public static final String P_log = "log";
    public static final String P_CITY_NAME = "cityName";
    public static final String P_CITY_CODE = "cityCode";
    /** 登录商户的JSON */
    public static final String LOGIN_MERCHANT = "loginMerchant";
}
