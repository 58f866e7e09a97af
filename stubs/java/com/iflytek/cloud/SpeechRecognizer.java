// Stand-in for the iFlytek speech SDK: the recognizer engine. In the stand-in the words are typed
// in RecognizerDialog, so the engine has no session of its own.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(0);
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public void cancel() {
    }

    public void destroy() {
    }
}
