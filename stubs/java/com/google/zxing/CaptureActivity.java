// Stand-in for the zxing capture screen (camera scanning): instead of camera frames it is handed
// a picture through decodeImage(Bitmap), decodes a QR code in it with zxing core and passes the
// result to handleDecode.
package com.google.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public abstract class CaptureActivity extends AppCompatActivity {
    protected InactivityTimer inactivityTimer;

    public abstract void handleDecode(Result result, Bitmap barcode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inactivityTimer = new InactivityTimer();
        inactivityTimer.onActivity();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /** Decodes a QR code in the picture and hands it to handleDecode; a picture without one is ignored. */
    public void decodeImage(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Result result;
        try {
            result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
        } catch (ReaderException e) {
            return;
        }
        handleDecode(result, bitmap);
    }

    protected void playBeepSoundAndVibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200L);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** Closes the screen after five minutes without a scan. */
    protected class InactivityTimer implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void onActivity() {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 5 * 60 * 1000L);
        }

        void shutdown() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            finish();
        }
    }
}
