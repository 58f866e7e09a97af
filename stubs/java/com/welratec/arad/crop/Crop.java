// Stand-in for the app's framework "Arad": picks a picture from the gallery or the camera through
// the system, cuts it to the aspect ratio, scales it to w x h and puts it into the ImageView.
package com.welratec.arad.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.InputStream;

public class Crop {
    private static final int REQUEST_PICK = 0xC01;
    private static final int REQUEST_CAMERA = 0xC02;
    private final Activity activity;
    private final int w, h, aspectX, aspectY;
    private ImageView imageView;

    public Crop(Activity activity, int w, int h, int aspectX, int aspectY) {
        this.activity = activity;
        this.w = w;
        this.h = h;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_PICK);
                        } else {
                            activity.startActivityForResult(
                                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        }
                    }
                }).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap picked = null;
        if (requestCode == REQUEST_PICK && data.getData() != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                picked = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                picked = null;
            }
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            Object thumbnail = data.getExtras().get("data");
            picked = thumbnail instanceof Bitmap ? (Bitmap) thumbnail : null;
        }
        if (picked == null || imageView == null) {
            return;
        }
        // The largest centred part with the aspect ratio, then scaled to w x h.
        int cw = picked.getWidth(), ch = picked.getHeight();
        if (cw * aspectY > ch * aspectX) {
            cw = Math.max(1, ch * aspectX / aspectY);
        } else {
            ch = Math.max(1, cw * aspectY / aspectX);
        }
        Bitmap cut = Bitmap.createBitmap(picked, (picked.getWidth() - cw) / 2, (picked.getHeight() - ch) / 2, cw, ch);
        imageView.setImageBitmap(Bitmap.createScaledBitmap(cut, w, h, true));
    }
}
