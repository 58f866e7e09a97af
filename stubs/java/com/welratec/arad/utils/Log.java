// Stand-in for the app's framework "Arad": debug log under one tag.
package com.welratec.arad.utils;

public class Log {
    public static void d(String message) {
        android.util.Log.d("Arad", String.valueOf(message));
    }
}
