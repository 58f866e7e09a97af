// Stand-in for the app's framework "Arad": short messages to the user.
package com.welratec.arad.utils;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
