// Stand-in for the app's framework "Arad": string checks and date text.
package com.welratec.arad.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    /** True for null or blank text. */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneFormat(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
